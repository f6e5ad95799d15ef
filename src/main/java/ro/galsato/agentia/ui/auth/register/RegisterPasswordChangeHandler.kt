/*
 * Adapts a ChangePasswordFieldState into a (String) -> Unit callback for the main password input.
 */
package ro.galsato.agentia.ui.auth.register

import ro.galsato.agentia.ui.views.fields.ChangePasswordFieldState

/**
 * Binds the primary password field updates to [ChangePasswordFieldState.onPasswordValueChange].
 */
internal class RegisterPasswordChangeHandler(
    private val passwordFieldState: ChangePasswordFieldState
) : (String) -> Unit {
    override fun invoke(it: String) {
        // The value is forwarded untrimmed, unlike the name and email that RegisterSubmitAction
        // trims.
        passwordFieldState.onPasswordValueChange(it)
    }
}
