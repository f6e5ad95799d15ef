/*
 * Builds a callback that shows the filter menu by setting its flag.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.runtime.MutableState

internal fun OpenFilterMenuAction(showFilterMenu: MutableState<Boolean>): () -> Unit = {
    showFilterMenu.value = true
}
