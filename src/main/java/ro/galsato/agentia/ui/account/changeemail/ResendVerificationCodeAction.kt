/*
 * No-argument callback that asks the view model to resend the verification code.
 */
package ro.galsato.agentia.ui.account.changeemail

internal class ResendVerificationCodeAction(
    private val viewModel: ChangeEmailViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.resendVerificationCode()
    }
}
