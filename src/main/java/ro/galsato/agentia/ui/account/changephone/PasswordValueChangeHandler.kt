/*
 * Forwards each password edit to the field state's onValueChange, with no filtering.
 */
package ro.galsato.agentia.ui.account.changephone

import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class PasswordValueChangeHandler(private val passwordFieldState: FieldStateImpl) : (String) -> Unit {
    override fun invoke(value: String) {
        passwordFieldState.onValueChange(value)
    }
}
