/*
 * Builds a callback that hides the filter menu by clearing its flag.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.runtime.MutableState

internal fun CloseFilterMenuAction(showFilterMenu: MutableState<Boolean>): () -> Unit = {
    showFilterMenu.value = false
}
