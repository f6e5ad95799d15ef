/*
 * Clears the change-email request state through the view model, but only after a failed attempt.
 */
package ro.galsato.agentia.ui.account.changeemail

import androidx.compose.runtime.State
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.reset

internal class ResetChangeEmailStateAction(
    private val viewModel: ChangeEmailViewModel,
    private val changeEmailState: State<DataState<Unit>>,
) : () -> Unit {
    override fun invoke() {
        // States that are not failed are left as they are, so this only clears an error.
        if (changeEmailState.value.isFailed) {
            viewModel.changeEmailFlow.reset()
        }
    }
}
