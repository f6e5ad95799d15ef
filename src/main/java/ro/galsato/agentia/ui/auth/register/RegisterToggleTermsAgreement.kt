package ro.galsato.agentia.ui.auth.register

import androidx.compose.runtime.MutableState

/**
 * Toggles the terms agreement flag in [termsAgreementState]. Replaces a lambda in `RegisterView`.
 */
internal class RegisterToggleTermsAgreement(
    private val termsAgreementState: MutableState<Boolean>
) : () -> Unit {
    /**
     * Flips the current value, so repeated taps alternate between checked and unchecked.
     */
    override fun invoke() {
        termsAgreementState.value = !termsAgreementState.value
    }
}
