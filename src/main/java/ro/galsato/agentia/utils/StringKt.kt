/*
 * Returns defaultValue() for null or empty strings. The other two helpers return defaultValue()
 * when the string is not empty or not blank, and otherwise the string itself.
 */
package ro.galsato.agentia.utils

fun String?.ifNullOrEmpty(defaultValue: () -> String): String =
    if (isNullOrEmpty()) defaultValue() else this

inline fun String.ifNotEmpty(defaultValue: () -> String): String =
    if (isNotEmpty()) defaultValue() else this

inline fun String.ifNotBlank(defaultValue: () -> String): String =
    if (isNotBlank()) defaultValue() else this
