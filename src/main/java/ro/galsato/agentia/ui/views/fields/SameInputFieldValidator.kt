/*
 * Fails unless the text equals the value from other exactly, and that value is read again on every
 * call.
 */
package ro.galsato.agentia.ui.views.fields

class SameInputFieldValidator(
    private val message: String,
    private val other: () -> String
) : Validator() {
    override fun validate(text: String): ValidationResult {
        return if (text != other.invoke()) {
            ValidationError(message)
        } else {
            ValidationSuccess
        }
    }
}
