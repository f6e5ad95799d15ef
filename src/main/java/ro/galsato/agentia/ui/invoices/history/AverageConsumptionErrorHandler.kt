/*
 * Responds to an AverageConsumptionException by having the view model load average consumption for
 * the invoice the exception carries.
 */
package ro.galsato.agentia.ui.invoices.history

internal class AverageConsumptionErrorHandler(
    private val viewModel: AllPlacesInvoicesHistoryViewModel
) : (AverageConsumptionException) -> Unit {
    override fun invoke(it: AverageConsumptionException) {
        viewModel.loadAverageConsumption(it.encryptedInvoice)
    }
}
