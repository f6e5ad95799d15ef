/*
 * Checks the name, email and password field states for validity. If they pass, it either raises
 * the agreements error flag or clears focus, hides the keyboard and hands the entered values to
 * onRegisterClick.
 */
package ro.galsato.agentia.ui.auth.register

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.ui.views.fields.ChangePasswordFieldState
import ro.galsato.agentia.ui.views.fields.isFormValid

/**
 * When the form is valid, submits the registration if GDPR and terms are accepted; otherwise sets
 * [agreementsErrorState]. Replaces a lambda in `RegisterView`.
 */
internal class RegisterSubmitAction(
    private val nameFieldState: FieldStateImpl,
    private val emailFieldState: FieldStateImpl,
    private val passwordFieldState: ChangePasswordFieldState,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onRegisterClick: (String, String, String, Boolean, Boolean) -> Unit,
    private val gdprAgreementState: MutableState<Boolean>,
    private val termsAgreementState: MutableState<Boolean>,
    private val agreementsErrorState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // If any field is invalid, nothing happens, and agreementsErrorState is neither set nor
        // cleared.
        if (isFormValid(nameFieldState, emailFieldState) && passwordFieldState.passwordValid &&
            passwordFieldState.confirmPasswordValid
        ) {
            if (!gdprAgreementState.value || !termsAgreementState.value) {
                // This class only sets the flag and never resets it.
                agreementsErrorState.value = true
            } else {
                focusManager.clearFocus()
                keyboardController?.hide()
                onRegisterClick(
                    nameFieldState.value.trim(),
                    emailFieldState.value.trim(),
                    passwordFieldState.passwordValue,
                    gdprAgreementState.value,
                    termsAgreementState.value
                )
            }
        }
    }
}
