/*
 * Pays every unpaid invoice in the loaded balance. All their ids go to the pay callback, and then
 * the click is logged with the total widget source.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.State

import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

class PayUnpaidInvoicesAction(
    private val onPayClick: (List<String>) -> Unit,
    private val analyticsService: AnalyticsService,
    private val balanceState: State<DataState<BalanceViewModel>>
) : () -> Unit {
    override fun invoke() {
        onPayClick(
            balanceState.value.success.unpaidInvoices
                .map { it.id }
        )
        analyticsService.logEvent("click_online_payment_source", LogWidgetTotalSource)
    }
}
