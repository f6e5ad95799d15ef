/*
 * Removes whitespace but keeps all other characters, and keeps the old value if more than 10
 * characters remain.
 */
package ro.galsato.agentia.ui.support.contact

val PhoneWhitespaceFilter: (String, String) -> String =
    {oldV, newV -> newV.filterNot(Char::isWhitespace).takeIf { it.length <= 10 } ?: oldV}
