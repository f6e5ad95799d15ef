/*
 * Pairs a place ID with a client ID, compared by value.
 */
package ro.galsato.agentia.services

data class PlaceAlertsConfig(
    val placeId: String,
    val clientId: String
)
