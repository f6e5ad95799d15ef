package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

import ro.galsato.agentia.models.Address
import ro.galsato.agentia.models.ContractConsumptionPlace
import ro.galsato.agentia.models.ContractType
import ro.galsato.agentia.models.PartnerDetails

@Preview
@Composable
private fun PlaceDetailsHeaderPreview() {
    // The three contracts differ in type, and only the gas one has a different account number, so
    // the other two share one account and would resolve the same mailing address and green bill
    // status.
    val data = ContractConsumptionPlaceDetailsViewModel(
        place = ContractConsumptionPlace(
            id = "1",
            alias = "Locatie 1",
            address = Address(
                streetAddress = "Adresa",
                city = "Oras",
                county = "Judet",
                postalCode = "123123"
            ),
            contracts = listOf(
                contract,
                contract.copy(accountNumber = "8888", type = ContractType.GAS),
                contract.copy(type = ContractType.HEAT)
            ),
            color = "#FF618C07"
        ),
        greenBillStatuses = emptyList(),
        partner = PartnerDetails(
            id = "1",
            name = "Client 1",
            roles = emptyList(),
            mailingAddress = address,
            mailingAddresses = emptyList(),
            contractAccounts = emptyList()
        ),
        hasDownloadPermission = false
    )

    // Both containers wrap the content so the header and the top bar render inside the shared
    // preview styling.
    GalsatoPreviewContainer {
        ScreenPreviewContainer {
            Column {
                // The empty trailing lambda ignores the header's callback, so taps do nothing in
                // the preview.
                PlaceDetailsHeader(data) {}
                PlaceDetailsTopAppBar("Nume",{}, {})
            }
        }
    }
}
