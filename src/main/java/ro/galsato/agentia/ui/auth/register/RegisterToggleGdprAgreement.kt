package ro.galsato.agentia.ui.auth.register

import androidx.compose.runtime.MutableState

/**
 * Toggles the GDPR agreement flag in [gdprAgreementState]. Replaces a lambda in `RegisterView`.
 */
internal class RegisterToggleGdprAgreement(
    private val gdprAgreementState: MutableState<Boolean>
) : () -> Unit {
    /**
     * Flips the current value, so two taps restore the original state.
     */
    override fun invoke() {
        gdprAgreementState.value = !gdprAgreementState.value
    }
}
