/*
 * Pays the unpaid invoices of one division. It takes the ids of the unpaid invoices in the loaded
 * balance whose division matches, passes them to the pay callback, and then logs a payment click
 * tagged with that division's source.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.State

import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

class OnDivisionPayClick(
    private val onPayClick: (List<String>) -> Unit,
    private val analyticsService: AnalyticsService,
    private val balanceState: State<DataState<BalanceViewModel>>
) : (InvoiceDivision) -> Unit {
    override fun invoke(invoiceDivision: InvoiceDivision) {
        onPayClick(
            balanceState.value.success.unpaidInvoices
                .filter { it.division == invoiceDivision }
                .map { it.id }
        )
        analyticsService.logEvent("click_online_payment_source", LogDivisionSource(invoiceDivision))
    }
}
