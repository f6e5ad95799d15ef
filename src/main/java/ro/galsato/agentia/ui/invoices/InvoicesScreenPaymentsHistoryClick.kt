/*
 * Logs a payments-history click to analytics, then forwards the click to the supplied callback.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.services.AnalyticsService

internal class InvoicesScreenPaymentsHistoryClick(
    private val analyticsService: AnalyticsService,
    private val onPaymentsHistoryClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The event is logged before the callback runs, so it is recorded even if the callback
        // throws.
        analyticsService.logEvent("click_payments_history")
        onPaymentsHistoryClick()
    }
}
