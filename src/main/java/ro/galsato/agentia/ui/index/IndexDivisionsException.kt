/*
 * Wraps a failure with its place and client ids, keeping the cause's message as its own.
 */
package ro.galsato.agentia.ui.index

class IndexDivisionsException(
    val placeId: String,
    val clientId: String,
    cause: Throwable
): RuntimeException(cause.message, cause)
