/*
 * Wraps an inspection-load failure with its place, client and optional pod.
 */
package ro.galsato.agentia.ui.dashboard

class InspectionLoadException(
    val placeId: String,
    val clientId: String,
    val pod: String?,
    cause: Throwable,
) : Exception(cause.message, cause)
