/*
 * Resets the view model's tokenFlow on every call, without checking its current state.
 */
package ro.galsato.agentia.ui.account.changephone

import ro.galsato.agentia.utils.reset

internal class TokenFlowResetHandler(
    private val viewModel: AddOrChangePhoneViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.tokenFlow.reset()
    }
}
