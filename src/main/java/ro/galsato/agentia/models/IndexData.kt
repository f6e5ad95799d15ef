package ro.galsato.agentia.models

/**
 * Client consumption place index model
 */
data class IndexData(
    val consumptionPlaceId: String,
    val clientId: String,
    val division: ContractDivision,
    val installation: Installation,
    val indexSent: Boolean = false
)
