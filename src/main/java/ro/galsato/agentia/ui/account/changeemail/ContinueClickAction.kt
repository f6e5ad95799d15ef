/*
 * Continue-button handler that submits the new email and password only when all three fields pass
 * validation together.
 */
package ro.galsato.agentia.ui.account.changeemail

import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.isFormValid

internal class ContinueClickAction(
    private val emailFieldState: FieldStateImpl,
    private val emailConfirmationFieldState: FieldStateImpl,
    private val passwordFieldState: FieldStateImpl,
    private val onContinueClick: (String, String) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // The confirmation field takes part in validation but is not passed on; if any field is
        // invalid, nothing is sent.
        if (isFormValid(emailFieldState, emailConfirmationFieldState, passwordFieldState)) {
            onContinueClick(emailFieldState.value, passwordFieldState.value)
        }
    }
}
