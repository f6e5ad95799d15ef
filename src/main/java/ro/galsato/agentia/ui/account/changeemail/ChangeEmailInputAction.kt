/*
 * Text-change callback that passes each new email string straight to the view model's changeEmail.
 */
package ro.galsato.agentia.ui.account.changeemail

internal class ChangeEmailInputAction(
    private val viewModel: ChangeEmailViewModel,
) : (String) -> Unit {
    override fun invoke(email: String) {
        viewModel.changeEmail(email)
    }
}
