/*
 * Removes all whitespace from new input, and keeps the old value if more than 12 characters
 * remain.
 */
package ro.galsato.agentia.ui.support.contact

val ClientCodeFieldStateFilter: (String, String) -> String = { oldValue, newValue ->
    with(newValue) {
        filterNot(Char::isWhitespace).takeIf { it.length <= 12 } ?: oldValue
    }
}
