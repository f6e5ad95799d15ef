/*
 * Back-click callback that resets the view model's history flow before delegating to the supplied
 * onBackClick.
 */
package ro.galsato.agentia.ui.invoices.history

import ro.galsato.agentia.utils.reset

internal class HistoryBackAction(
    val viewModel: AllPlacesInvoicesHistoryViewModel,
    val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.historyFlow.reset()
        onBackClick()
    }
}
