/*
 * Returns a callback that stores each visibility flag it receives in the shared bottom-bar state.
 */
package ro.galsato.agentia.ui.home

import androidx.compose.runtime.MutableState

internal fun BottomBarVisibilityHandler(
    showBottomBar: MutableState<Boolean>,
) = { visible: Boolean ->
    showBottomBar.value = visible
}
