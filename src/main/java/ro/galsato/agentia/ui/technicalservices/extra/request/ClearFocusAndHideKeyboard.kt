/*
 * A no-argument callback that clears Compose focus, hides the soft keyboard when a controller
 * exists, and only then runs the given back action.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

private class ClearFocusAndHideKeyboard(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        keyboardController?.hide()
        onBackClick()
    }
}
