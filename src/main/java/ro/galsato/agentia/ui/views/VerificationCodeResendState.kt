/*
 * States of the resend-code control, where Timer carries a ready-to-show time string.
 */
package ro.galsato.agentia.ui.views

sealed class VerificationCodeResendState {
    object Available : VerificationCodeResendState()
    object Success : VerificationCodeResendState()
    object Loading : VerificationCodeResendState()
    object Contact : VerificationCodeResendState()
    class Timer(val time: String) : VerificationCodeResendState()
}
