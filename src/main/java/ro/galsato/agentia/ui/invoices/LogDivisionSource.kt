/*
 * Fills the source parameter for an analytics event with one of four fixed values chosen by
 * invoice division. OnDivisionPayClick uses it to record which division was paid.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.models.InvoiceDivision
import ro.galsato.agentia.services.AnalyticsParams

class LogDivisionSource(
    private val division: InvoiceDivision
) : (AnalyticsParams) -> Unit {
    override fun invoke(params: AnalyticsParams) {
        // This when has no else, so every division needs its own branch.
        val source = when (division) {
            InvoiceDivision.GAS -> "widget_invoices_gas"
            InvoiceDivision.ELECTRICITY -> "widget_invoices_electricity"
            InvoiceDivision.GAS_AND_ELECTRICITY -> "widget_invoices_gas_electricity"
            InvoiceDivision.OTHER -> "widget_invoices_no_division"
        }
        params.value("source", source)
    }
}
