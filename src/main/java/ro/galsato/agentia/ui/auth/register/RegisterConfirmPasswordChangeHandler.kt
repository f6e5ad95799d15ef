/*
 * Adapts one ChangePasswordFieldState into a plain (String) -> Unit value that a text field can
 * call.
 */
package ro.galsato.agentia.ui.auth.register

import ro.galsato.agentia.ui.views.fields.ChangePasswordFieldState

/**
 * Binds the confirm-password field updates to
 * [ChangePasswordFieldState.onConfirmPasswordValueChange].
 */
internal class RegisterConfirmPasswordChangeHandler(
    private val passwordFieldState: ChangePasswordFieldState
) : (String) -> Unit {
    /**
     * Each new text is passed exactly as given, with no trimming or checks here.
     */
    override fun invoke(it: String) {
        passwordFieldState.onConfirmPasswordValueChange(it)
    }
}
