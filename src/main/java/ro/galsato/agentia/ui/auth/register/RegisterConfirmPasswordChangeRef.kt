package ro.galsato.agentia.ui.auth.register

import kotlin.jvm.internal.FunctionReferenceImpl
import ro.galsato.agentia.ui.views.fields.ChangePasswordFieldState

/**
 * Bound reference for [ChangePasswordFieldState.onConfirmPasswordValueChange].
 */
internal class RegisterConfirmPasswordChangeRef(
    boundReceiver: ChangePasswordFieldState
) : (String) -> Unit, FunctionReferenceImpl(
    1,
    boundReceiver,
    ChangePasswordFieldState::class.java,
    "onConfirmPasswordValueChange",
    "onConfirmPasswordValueChange(Ljava/lang/String;)V",
    0
) {
    /**
     * The receiver is the bound state passed in, so the cast holds while the constructor stays
     * typed.
     */
    override fun invoke(value: String) {
        (receiver as ChangePasswordFieldState).onConfirmPasswordValueChange(value)
    }
}
