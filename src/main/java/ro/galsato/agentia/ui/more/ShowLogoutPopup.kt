/*
 * Sets the shared flag to true to request the logout popup; this handler never resets it.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.runtime.MutableState

internal class ShowLogoutPopup(
    private val showLogoutPopupState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showLogoutPopupState.value = true
    }
}
