/*
 * Builds the per-index content lambda for a lazy list of contracts, drawing each ContractViewModel
 * as a ContractItem. A download tap without permission sets the shared MutableState that shows the
 * limitation dialog. A permitted tap forwards the number, pdf link and division only when a link
 * is present. Green bill detail taps have the place id added before they reach the caller.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.ui.contracts.ContractViewModel

internal fun ContractItemContent(
    items: List<ContractViewModel>,
    showLimitationDialog: MutableState<Boolean>,
    onGreenBillStatusDetailsClick: (isGreenBill: Boolean, placeId: String, accountNumber: String) -> Unit,
    place: ContractConsumptionPlaceDetailsViewModel,
    onDownloadClick: (number: String, pdfLink: String, division: ContractDivision) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit {
    // The index must lie in 0 until items.size, or the lookup throws.
    return { index: Int ->
        val item = items[index]
        ContractItem(
            contract = item,
            address = item.address?.formattedAddress.orEmpty(),
            canDownload = item.hasDownloadPermission,
            onDownloadClick = {
                if (!item.hasDownloadPermission) {
                    // Without permission nothing downloads; only the dialog flag is set.
                    showLimitationDialog.value = true
                } else {
                    // Do not allow download if pdf link is null or empty
                    if (!item.pdfLink.isNullOrEmpty()) {
                        onDownloadClick(item.number, item.pdfLink, item.division)
                    }
                }
            },
            onGreenBillStatusDetailsClick = { isGreenBill, contractAccountNumber ->
                onGreenBillStatusDetailsClick(isGreenBill, place.id, contractAccountNumber)
            },
        )
    }
}
