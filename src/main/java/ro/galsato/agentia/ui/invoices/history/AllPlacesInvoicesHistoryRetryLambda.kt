/*
 * Retries loading for the place of a captured error entry.
 */
package ro.galsato.agentia.ui.invoices.history

internal class AllPlacesInvoicesHistoryRetryLambda(
    private val onRetryInvoicesClick: (InvoicesPlaceViewModel) -> Unit,
    private val category: InvoicesCategory
) : Function0<Unit> {
    override fun invoke() {
        // Any category other than an InvoicesErrorItem throws ClassCastException here.
        onRetryInvoicesClick((category as InvoicesErrorItem).place)
    }
}
