/*
 * Turns a continue click into a callback with the phone and password, but only once both fields
 * pass isFormValid. An invalid form makes the click do nothing.
 */
package ro.galsato.agentia.ui.account.changephone

import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.isFormValid

internal class ContinueClickHandler(
    private val phoneFieldState: FieldStateImpl,
    private val passwordFieldState: FieldStateImpl,
    private val onContinueClick: (String, String) -> Unit
) : () -> Unit {
    override fun invoke() {
        if (isFormValid(phoneFieldState, passwordFieldState)) {
            // A number entered without its leading zero gets one prepended
            val phone = if (phoneFieldState.value.startsWith("7")) "0${phoneFieldState.value}" else phoneFieldState.value
            onContinueClick(phone, passwordFieldState.value)
        }
    }
}
