/*
 * Forwards each new password string to the password field state's onValueChange.
 */
package ro.galsato.agentia.ui.account.changeemail

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class PasswordValueChange(
    private val passwordFieldState: FieldStateImpl,
) : (String) -> Unit {
    override fun invoke(value: String) {
        passwordFieldState.onValueChange(value)
    }
}
