/*
 * Combines several validators into one group whose validation reports the first failure among
 * them.
 */
package ro.galsato.agentia.ui.views.fields

class CompositeValidator(
    internal val validators: Set<Validator>,
) : ValidatorGroup {
    /**
     * Only Validator and CompositeValidator operands are handled; any other group type throws
     * AssertionError.
     */
    override fun plus(other: ValidatorGroup): ValidatorGroup = when (other) {
        is Validator -> CompositeValidator(validators + setOf(other))
        is CompositeValidator -> CompositeValidator(validators + other.validators)
        else -> throw AssertionError()
    }

    override fun validate(text: String): ValidationResult {
        // Every validator runs before the first error is picked; an empty set yields
        // ValidationSuccess.
        val validationResults = validators.map { it.validate(text) }
        return validationResults.firstOrNull { it is ValidationError } ?: ValidationSuccess
    }
}
