/*
 * Hides the software keyboard when a controller exists, clears focus, and then runs the back
 * callback, always in that order.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ContactAndSupportHideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus()
        onBackClick()
    }
}
