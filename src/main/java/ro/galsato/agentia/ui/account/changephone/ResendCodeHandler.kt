/*
 * Asks the view model to resend the verification code on every call.
 */
package ro.galsato.agentia.ui.account.changephone

internal class ResendCodeHandler(
    private val viewModel: AddOrChangePhoneViewModel
) : () -> Unit {
    override fun invoke() = viewModel.resendVerificationCode()
}
