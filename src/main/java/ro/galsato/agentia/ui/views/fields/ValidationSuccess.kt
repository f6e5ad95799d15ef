/*
 * Stateless singleton outcome meaning the text passed; one shared instance for all.
 */
package ro.galsato.agentia.ui.views.fields

object ValidationSuccess : ValidationResult()
