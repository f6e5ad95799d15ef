/*
 * Shows the unpaid invoices widget and adds shared contract account info when the active place
 * shares a contract account with at least one other place. The grouping is worked out again from
 * consumptionPlacesState on every recomposition and passed to UnpaidInvoicesWidget with the
 * balance and callbacks.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.Composable
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel
import ro.galsato.agentia.utils.DataState

@Composable
fun UnpaidInvoicesItem(
    consumptionPlacesState: ConsumptionPlacesState,
    balanceState: DataState<BalanceViewModel>,
    onCompareClick: (InvoiceViewModel) -> Unit,
    onDownloadClick: (InvoiceViewModel) -> Unit,
    onPayInvoiceClick: (invoiceId: String, division: InvoiceDivision) -> Unit,
    onCommonContractAccountClick: (UnpaidInvoicesCommonContractAccountInfo) -> Unit,
) {
    val commonContractAccountInfo = run {
        val activePlace = consumptionPlacesState.activePlace
        // With no active place this list is empty, so no place matches and the result is null.
        val contractAccountNumbers = activePlace?.contractAccounts.orEmpty()
            .map { it.accountNumber }
        val consumptionPlaces = consumptionPlacesState.places
        // Places sharing at least one contract account with the active place
        val commonConsumptionPlaces = consumptionPlaces.filter { place ->
            place.contractAccounts
                .map { it.accountNumber }
                .any { it in contractAccountNumbers }
        }
        // Sorting descending on the boolean puts the active place first, so it supplies the color
        // and avatar; a single match gives null. Example: active A and B share account 7, giving
        // [A, B].
        commonConsumptionPlaces
            .sortedByDescending { it == consumptionPlacesState.activePlace }
            .takeIf { it.size > 1 }
            ?.let { UnpaidInvoicesCommonContractAccountInfo(it) }
    }
    UnpaidInvoicesWidget(
        balanceState,
        commonContractAccountInfo,
        onCompareClick,
        onDownloadClick,
        onPayInvoiceClick,
        onCommonContractAccountClick
    )
}
