/*
 * Wraps a failure with place and client ids, copying the cause's message and keeping the cause.
 */
package ro.galsato.agentia.ui.dashboard

class DashboardDivisionsException(
    val placeId: String,
    val clientId: String,
    cause: Throwable,
) : Exception(cause.message, cause)
