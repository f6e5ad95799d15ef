/*
 * Holds a place id and a client id as one value-compared data holder.
 */
package ro.galsato.agentia.services

internal data class DivisionsConfig(
    val placeId: String,
    val clientId: String,
)
