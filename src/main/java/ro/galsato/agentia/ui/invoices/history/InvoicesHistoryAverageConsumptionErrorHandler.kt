/*
 * Handles an AverageConsumptionException by asking the view model to reload average consumption
 * for the failed invoice.
 */
package ro.galsato.agentia.ui.invoices.history

internal class InvoicesHistoryAverageConsumptionErrorHandler(private val viewModel: InvoicesHistoryViewModel) : (AverageConsumptionException) -> Unit {
    override fun invoke(error: AverageConsumptionException) {
        viewModel.loadAverageConsumption(error.encryptedInvoice)
    }
}
