/*
 * Wraps a failure cause, reusing its message, and keeps the place, client and nullable pod
 * identifiers.
 */
package ro.galsato.agentia.ui.technicalservices

class TechnicalServicesAgreementLoadException(
    val placeId: String,
    val clientId: String,
    val pod: String?,
    cause: Throwable,
) : Exception(cause.message, cause)
