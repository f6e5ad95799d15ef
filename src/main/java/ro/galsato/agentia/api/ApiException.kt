/*
 * Sealed base for the app's API errors, all unchecked, each keeping a message and an optional
 * cause.
 */
package ro.galsato.agentia.api

sealed class ApiException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
