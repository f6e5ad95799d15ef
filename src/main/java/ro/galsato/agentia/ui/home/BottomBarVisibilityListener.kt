/*
 * Returns a listener that writes each visibility flag it is given into the bottom-bar state.
 */
package ro.galsato.agentia.ui.home

import androidx.compose.runtime.MutableState

internal fun BottomBarVisibilityListener(
    showBottomBar: MutableState<Boolean>,
) = { visible: Boolean ->
    showBottomBar.value = visible
}
