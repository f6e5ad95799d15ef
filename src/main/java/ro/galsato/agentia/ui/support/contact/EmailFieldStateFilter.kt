/*
 * Trims whitespace from both ends of the new input and ignores the previous value.
 */
package ro.galsato.agentia.ui.support.contact

val EmailFieldStateFilter: (String, String) -> String = { _, newValue -> newValue.trim() }
