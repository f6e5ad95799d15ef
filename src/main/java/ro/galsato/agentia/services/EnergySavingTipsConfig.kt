/*
 * Groups a place id, an installation id and a contract division into one value.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.ContractDivision

internal data class EnergySavingTipsConfig(
    val placeId: String,
    val installationId: String,
    val division: ContractDivision,
)
