/*
 * Failed validation outcome carrying the message to show for rejected text.
 */
package ro.galsato.agentia.ui.views.fields

class ValidationError(val errorMessage: String) : ValidationResult()
