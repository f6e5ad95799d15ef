/*
 * Gives a function value bound to one ChangePasswordFieldState that forwards each confirm-password
 * string, behaving the same as RegisterConfirmPasswordChangeHandler.
 */
package ro.galsato.agentia.ui.auth.register

import ro.galsato.agentia.ui.views.fields.ChangePasswordFieldState

/**
 * Bound reference for [ChangePasswordFieldState.onConfirmPasswordValueChange].
 */
internal class RegisterConfirmPasswordChangeRef(
    private val boundReceiver: ChangePasswordFieldState
) : (String) -> Unit {
    override fun invoke(value: String) {
        boundReceiver.onConfirmPasswordValueChange(value)
    }
}
