/*
 * An internal value pairing a place and a client with a pod that may be null.
 */
package ro.galsato.agentia.services

internal data class TechnicalServicesConfig(
    val placeId: String,
    val clientId: String,
    val pod: String?,
)
