/*
 * Routes an error to the matching view model retry, so a divisions failure and a balance failure
 * each repeat only their own request.
 */
package ro.galsato.agentia.ui.invoices

internal class InvoicesScreenRetryHandler(
    private val viewModel: InvoicesViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Retries whichever request produced the error
        if (it is InvoicesDivisionsException) {
            // The exception carries the place and client ids of the failed request, so the retry
            // reuses them.
            viewModel.retryDivisions(it.placeId, it.clientId)
        } else if (it is InvoicesBalanceException) {
            // Any Throwable of neither type falls through here with no retry.
            viewModel.retryBalance(it.contractAccountNumbers)
        }
    }
}
