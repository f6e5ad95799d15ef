/*
 * Handles back in two stages. While tokenState reads as success, back only resets tokenFlow and
 * does not call onBackClick. Otherwise it clears focus, hides the keyboard and then calls
 * onBackClick.
 */
package ro.galsato.agentia.ui.account.changephone

import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

internal class TokenStateBackHandler(
    private val viewModel: AddOrChangePhoneViewModel,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onBackClick: () -> Unit,
    private val tokenState: State<DataState<ChangePhoneTokenState>>
) : () -> Unit {
    override fun invoke() {
        // The state is read at call time, so after the reset a second back press takes the else
        // branch.
        if (tokenState.value.isSuccess) {
            viewModel.tokenFlow.reset()
        } else {
            focusManager.clearFocus()
            keyboardController?.hide()
            onBackClick()
        }
    }
}
