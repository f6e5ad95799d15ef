/*
 * Base for single validators: plus merges this with a validator or composite into one
 * CompositeValidator, putting this first; other groups throw.
 */
package ro.galsato.agentia.ui.views.fields

abstract class Validator : ValidatorGroup {
    override fun plus(other: ValidatorGroup): ValidatorGroup = when (other) {
        is Validator -> CompositeValidator(setOf(this, other))
        is CompositeValidator -> CompositeValidator(setOf(this) + other.validators)
        else -> throw AssertionError()
    }
}
