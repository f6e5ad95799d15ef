/*
 * Accepts text that passes either the phone check or the email check, both built with the same
 * message.
 */
package ro.galsato.agentia.ui.views.fields

class PhoneEmailValidator(
    message: String
) : Validator() {

    private val phoneValidator = PhoneValidator(message)
    private val emailValidator = EmailValidator(message)

    override fun validate(text: String): ValidationResult {
        val phoneResult = phoneValidator.validate(text)
        val emailResult = emailValidator.validate(text)

        // Both checks run first; when neither passes, the phone error wins, so "abc" gets the
        // phone check's error.
        return if (phoneResult is ValidationSuccess || emailResult is ValidationSuccess) {
            ValidationSuccess
        } else if (phoneResult is ValidationError) {
            phoneResult
        } else if (emailResult is ValidationError) {
            emailResult
        } else {
            ValidationSuccess
        }
    }
}
