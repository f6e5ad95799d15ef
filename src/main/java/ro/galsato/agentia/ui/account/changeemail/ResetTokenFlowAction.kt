/*
 * Unconditionally resets the view model's token flow, unlike the back action, which checks for
 * token success first.
 */
package ro.galsato.agentia.ui.account.changeemail

import ro.galsato.agentia.utils.reset

internal class ResetTokenFlowAction(
    private val viewModel: ChangeEmailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.tokenFlow.reset()
    }
}
