/*
 * Handles a download invoice click: it logs the click with the invoices payments source, then
 * reads the loaded consumption places and forwards the active place's id and client id to the
 * electronic invoice callback.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.State

import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.success

class OnDownloadInvoiceClick(
    private val analyticsService: AnalyticsService,
    private val onActivateElectronicInvoice: (String, String) -> Unit,
    private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>
) : () -> Unit {
    override fun invoke() {
        analyticsService.logEvent("click_download_invoice", LogInvoicesPaymentsSource)
        val consumptionPlacesState = consumptionPlacesState.value.success
        val activePlace = consumptionPlacesState.activePlace

        // A missing active place or identifier becomes an empty string here, so the callback still
        // runs.
        onActivateElectronicInvoice(activePlace?.id ?: "", activePlace?.clientId ?: "")
    }
}
