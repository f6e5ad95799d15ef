/*
 * Accepts only text of exactly ten digits that also matches Android's phone pattern.
 */
package ro.galsato.agentia.ui.views.fields

import android.util.Patterns

class PhoneValidator(private val message: String) : Validator() {
    override fun validate(text: String): ValidationResult {
        // Digits only, so "+40 721" fails even where the pattern allows it.
        val isPureNumber = text.all { it.isDigit() }
        return if (isPureNumber && Patterns.PHONE.matcher(text).matches() && text.length == 10) {
            ValidationSuccess
        } else {
            ValidationError(message)
        }
    }
}
