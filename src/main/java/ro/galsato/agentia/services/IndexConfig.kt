/*
 * Groups place, client, installation and division values; only meterId may be null.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.ContractDivision

internal data class IndexConfig(
    val placeId: String,
    val clientId: String,
    val installationId: String,
    val division: ContractDivision,
    val meterId: String?,
)
