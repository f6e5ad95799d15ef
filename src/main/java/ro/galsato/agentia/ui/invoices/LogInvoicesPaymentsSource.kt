/*
 * Fills an event's analytics parameters with a fixed invoices payments source value.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.services.AnalyticsParams

object LogInvoicesPaymentsSource : (AnalyticsParams) -> Unit {
    override fun invoke(params: AnalyticsParams) {
        params.value("source", "invoices_payments")
    }
}
