/*
 * Contract shared by single and combined validators: combine with plus, check text.
 */
package ro.galsato.agentia.ui.views.fields

interface ValidatorGroup {
    operator fun plus(other: ValidatorGroup): ValidatorGroup
    fun validate(text: String): ValidationResult
}
