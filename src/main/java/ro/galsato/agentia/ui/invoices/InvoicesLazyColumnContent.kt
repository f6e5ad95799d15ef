/*
 * Lays out the invoices screen as a sequence of lazy list items. Each piece of state and each
 * callback goes unchanged to the composable that draws that section. The only choice made here is
 * whether the green bill notice appears. Header and unpaid invoices both take
 * consumptionPlacesState, so they see the same active place.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.lazy.LazyListScope
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel
import ro.galsato.agentia.utils.DataState

/**
 * Builds the invoices screen's LazyColumn content, called from the LazyListScope block.
 */
internal fun LazyListScope.invoicesViewItems(
    showGreenBillNotice: Boolean,
    consumptionPlacesState: ConsumptionPlacesState,
    balanceState: DataState<BalanceViewModel>,
    maintenance: Maintenance?,
    onChangePlaceClick: () -> Unit,
    onPayAllClick: () -> Unit,
    onPayDivisionClick: (InvoiceDivision) -> Unit,
    onContactClick: () -> Unit,
    onRetryClick: (Throwable) -> Unit,
    onSeeRestrictedPaymentInfoClick: () -> Unit,
    greenBillState: DataState<List<GreenBillStatus>>,
    onActivateElectronicInvoice: () -> Unit,
    onRetryElectronicInvoice: () -> Unit,
    onDismissGreenBillNotice: () -> Unit,
    onCompareClick: (InvoiceViewModel) -> Unit,
    onDownloadClick: (InvoiceViewModel) -> Unit,
    onPayInvoiceClick: (String, InvoiceDivision) -> Unit,
    onCommonContractAccountClick: (UnpaidInvoicesCommonContractAccountInfo) -> Unit,
    onInvoicesHistoryClick: () -> Unit,
    onPaymentsHistoryClick: () -> Unit
) {
            // Items are emitted in a fixed order: header, optional green bill notice, unpaid
            // invoices, history footer.
            // Header and unpaid invoices receive the same balanceState, so both reflect one load.
            item {
                // A null maintenance is passed to the header as it is. The header gets its own
                // retry and contact callbacks, separate from those of the unpaid invoices section.
                InvoicesHeaderItem(
                    consumptionPlacesState,
                    balanceState,
                    maintenance,
                    onChangePlaceClick,
                    onPayAllClick,
                    onPayDivisionClick,
                    onContactClick,
                    onRetryClick,
                    onSeeRestrictedPaymentInfoClick
                )
            }
            // When showGreenBillNotice is false the item is not emitted, so the list has three
            // items instead of four. Dismissing is only reported through onDismissGreenBillNotice,
            // so the caller must change the flag to hide the notice.
            if (showGreenBillNotice) {
                item {
                    GreenBillItem(
                        greenBillState,
                        onActivateElectronicInvoice,
                        onRetryElectronicInvoice,
                        onDismissGreenBillNotice
                    )
                }
            }
            // Pay, compare and download callbacks carry the chosen invoice, or its id and
            // division, so the caller knows which one to act on.
            item {
                UnpaidInvoicesItem(
                    consumptionPlacesState,
                    balanceState,
                    onCompareClick,
                    onDownloadClick,
                    onPayInvoiceClick,
                    onCommonContractAccountClick
                )
            }
            item {
                HistoryFooterItem(
                    onInvoicesHistoryClick,
                    onPaymentsHistoryClick
                )
            }
}
