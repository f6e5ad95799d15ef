/*
 * Sealed base for outcomes of ValidatorGroup.validate, so when-matches can be exhaustive.
 */
package ro.galsato.agentia.ui.views.fields

sealed class ValidationResult
