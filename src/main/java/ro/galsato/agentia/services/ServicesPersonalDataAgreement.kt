/*
 * Pairs a place, client and pod with an accepted flag as an immutable value.
 */
package ro.galsato.agentia.services

data class ServicesPersonalDataAgreement(
    val placeId: String,
    val clientId: String,
    val pod: String,
    val accepted: Boolean
)
