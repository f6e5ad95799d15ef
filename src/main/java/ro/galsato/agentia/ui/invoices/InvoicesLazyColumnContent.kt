package ro.galsato.agentia.ui.invoices

import androidx.compose.foundation.lazy.LazyListScope
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.models.Maintenance
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.ui.invoices.history.InvoiceViewModel
import ro.galsato.agentia.utils.DataState

/**
 * Builds the invoices screen as a LazyColumn content lambda, so it can be passed wherever a
 * LazyListScope block is expected.
 */
class InvoicesLazyColumnContent(
    private val showGreenBillNotice: Boolean,
    private val consumptionPlacesState: ConsumptionPlacesState,
    private val balanceState: DataState<BalanceViewModel?>,
    private val maintenance: Maintenance?,
    private val onChangePlaceClick: () -> Unit,
    private val onPayAllClick: () -> Unit,
    private val onPayDivisionClick: (InvoiceDivision) -> Unit,
    private val onContactClick: () -> Unit,
    private val onRetryClick: (Throwable) -> Unit,
    private val onSeeRestrictedPaymentInfoClick: () -> Unit,
    private val greenBillState: DataState<List<GreenBillStatus>>,
    private val onActivateElectronicInvoice: () -> Unit,
    private val onRetryElectronicInvoice: () -> Unit,
    private val onDismissGreenBillNotice: () -> Unit,
    private val onCompareClick: (InvoiceViewModel) -> Unit,
    private val onDownloadClick: (InvoiceViewModel) -> Unit,
    private val onPayInvoiceClick: (String, InvoiceDivision) -> Unit,
    private val onCommonContractAccountClick: (UnpaidInvoicesCommonContractAccountInfo) -> Unit,
    private val onInvoicesHistoryClick: () -> Unit,
    private val onPaymentsHistoryClick: () -> Unit
) : LazyListScope.() -> Unit {
    /**
     * Items are emitted in a fixed order: header, optional green bill notice, unpaid invoices,
     * history footer.
     */
    override fun invoke(homeLazyColumn: LazyListScope) {
        with(homeLazyColumn) {
            // Header and unpaid invoices receive the same balanceState, so both reflect one load.
            item {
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
            // The notice item is left out entirely when hidden, so later items shift up one
            // position.
            if (showGreenBillNotice) {
                item {
                    GreenBillNoticeItem(
                        greenBillState,
                        onActivateElectronicInvoice,
                        onRetryElectronicInvoice,
                        onDismissGreenBillNotice
                    )
                }
            }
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
            // The footer is always added, even while the balance is loading or failed.
            item {
                HistoryFooterItem(
                    onInvoicesHistoryClick,
                    onPaymentsHistoryClick
                )
            }
        }
    }
}
