/*
 * Fills an event's analytics parameters with the fixed widget_invoices_total source value.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.services.AnalyticsParams

object LogWidgetTotalSource : (AnalyticsParams) -> Unit {
    override fun invoke(params: AnalyticsParams) {
        params.value("source", "widget_invoices_total")
    }
}
