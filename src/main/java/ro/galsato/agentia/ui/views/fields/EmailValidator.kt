/*
 * Accepts text only when the whole string matches Android's email address pattern; otherwise
 * returns an error carrying the given message.
 */
package ro.galsato.agentia.ui.views.fields

import android.util.Patterns

class EmailValidator(
    private val message: String,
) : Validator() {
    override fun validate(text: String): ValidationResult {
        return if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
            ValidationSuccess
        } else {
            ValidationError(message)
        }
    }
}
