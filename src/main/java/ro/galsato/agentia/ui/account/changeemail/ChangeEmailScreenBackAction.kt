/*
 * Back handler for the change-email screen that chooses between stepping back inside the flow and
 * leaving the screen. The choice is made from the token state as it is at click time.
 */
package ro.galsato.agentia.ui.account.changeemail

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

internal class ChangeEmailScreenBackAction(
    private val viewModel: ChangeEmailViewModel,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onBackClick: () -> Unit,
    private val tokenState: State<DataState<ChangeEmailTokenState>>,
) : () -> Unit {
    override fun invoke() {
        // Once a token was obtained, back returns to the first step instead of leaving the screen
        if (tokenState.value.isSuccess) {
            viewModel.tokenFlow.reset()
        } else {
            // Focus is cleared and the keyboard hidden before navigating away, so no field keeps
            // input focus; a null controller simply skips hiding.
            focusManager.clearFocus()
            keyboardController?.hide()
            onBackClick()
        }
    }
}
