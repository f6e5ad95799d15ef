package ro.galsato.agentia.ui.views.fields

/**
 * Exposes only validity, so isFormValid can check fields of different kinds together.
 */
interface InputState {
    val valid: Boolean
}
