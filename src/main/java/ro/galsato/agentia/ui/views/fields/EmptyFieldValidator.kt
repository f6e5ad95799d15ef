/*
 * Rejects empty or whitespace-only text with the given message and accepts anything else.
 */
package ro.galsato.agentia.ui.views.fields

class EmptyFieldValidator(
    private val message: String,
) : Validator() {
    override fun validate(text: String): ValidationResult {
        return if (text.isBlank()) {
            ValidationError(message)
        } else {
            ValidationSuccess
        }
    }
}
