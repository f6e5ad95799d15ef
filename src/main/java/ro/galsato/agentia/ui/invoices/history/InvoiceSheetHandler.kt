/*
 * Reacts to a chosen invoice by having the view model load its average consumption and then
 * showing the bottom sheet.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class InvoiceSheetHandler(
    private val viewModel: AllPlacesInvoicesHistoryViewModel,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : (InvoiceViewModel) -> Unit {
    override fun invoke(it: InvoiceViewModel) {
        viewModel.loadAverageConsumption(it.encryptedInvoice)
        // show() suspends, so it runs in the supplied scope rather than inside this plain
        // callback.
        coroutineScope.launch {
            sheetState.show()
        }
    }
}
