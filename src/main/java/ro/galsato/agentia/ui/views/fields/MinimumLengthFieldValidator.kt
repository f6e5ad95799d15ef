package ro.galsato.agentia.ui.views.fields

class MinimumLengthFieldValidator(
    private val requiredLength: Int,
    private val message: String
) : Validator() {
    /**
     * Passes only on an exact length match; both shorter and longer text fail.
     */
    override fun validate(text: String): ValidationResult {
        return if (text.length == requiredLength) {
            ValidationSuccess
        } else {
            ValidationError(message)
        }
    }
}
