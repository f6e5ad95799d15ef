/*
 * Keeps only the digits of the new input, and keeps the old value if more than 10 digits remain.
 */
package ro.galsato.agentia.ui.support.contact

val PhoneDigitsFilter: (String, String) -> String =
    { oldValue, newValue ->
        newValue.filter { !it.isWhitespace() && it.isDigit() }
            .takeIf { it.length <= 10 } ?: oldValue
    }
