/*
 * Zero-argument callback that simply triggers the view model's loadHistory.
 */
package ro.galsato.agentia.ui.invoices.history

internal class LoadHistoryAction(val viewModel: AllPlacesInvoicesHistoryViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.loadHistory()
    }
}
