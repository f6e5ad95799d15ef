/*
 * Wraps a graph-loading failure with place and client ids, reusing the cause's message.
 */
package ro.galsato.agentia.ui.index

class GraphLoadException(
    val placeId: String,
    val clientId: String,
    cause: Throwable
) : RuntimeException(cause.message, cause)
