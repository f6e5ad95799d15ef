/*
 * Handles an average-consumption failure by asking the view model to load that invoice's average
 * consumption again.
 */
package ro.galsato.agentia.ui.invoices

import ro.galsato.agentia.ui.invoices.history.AverageConsumptionException

internal class InvoicesScreenAverageConsumptionHandler(
    private val viewModel: InvoicesViewModel,
    private val encryptedInvoice: String
) : (AverageConsumptionException) -> Unit {
    override fun invoke(it: AverageConsumptionException) {
        // The exception's contents are not read, so the invoice string given at construction alone
        // decides what is reloaded.
        viewModel.loadAverageConsumption(encryptedInvoice)
    }
}
