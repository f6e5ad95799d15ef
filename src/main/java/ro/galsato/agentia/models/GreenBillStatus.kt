package ro.galsato.agentia.models

/**
 * Green bill status model
 */
data class GreenBillStatus(
    val email: String?,
    val emailRole: GreenBillEmailRole,
    val description: String,
    val state: GreenBillState,
    val divisions: List<ContractDivision>,
    val contractAccountNumber: String,
    val clientId: String,
    val postalAddress: Address?,
    val consumptionPlacesAddresses: List<Address>
)
