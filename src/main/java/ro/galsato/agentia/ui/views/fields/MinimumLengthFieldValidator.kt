package ro.galsato.agentia.ui.views.fields

class MinimumLengthFieldValidator(
    private val requiredLength: Int,
    private val message: String
) : Validator() {
    /**
     * Passes on text of at least requiredLength characters; shorter text fails.
     */
    override fun validate(text: String): ValidationResult {
        return if (text.length >= requiredLength) {
            ValidationSuccess
        } else {
            ValidationError(message)
        }
    }
}
