/*
 * Passes the entered email and password to the view model to start the email change.
 */
package ro.galsato.agentia.ui.account.changeemail

internal class InitializeEmailChangeAction(
    private val viewModel: ChangeEmailViewModel,
) : (String, String) -> Unit {
    override fun invoke(email: String, password: String) {
        viewModel.initializeEmailChange(email, password)
    }
}
