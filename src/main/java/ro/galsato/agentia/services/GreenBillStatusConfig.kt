/*
 * Holds a consumption place id and a client id as one value-compared data holder.
 */
package ro.galsato.agentia.services

internal data class GreenBillStatusConfig(
    val consumptionPlaceId: String,
    val clientId: String,
)
