/*
 * Opens an invoice's details: starts loading that invoice's average consumption through the view
 * model, then shows the modal bottom sheet in the given coroutine scope.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
internal class InvoicesHistoryInvoiceViewHandler(private val viewModel: InvoicesHistoryViewModel, private val coroutineScope: CoroutineScope, private val sheetState: ModalBottomSheetState) : (InvoiceViewModel) -> Unit {
    override fun invoke(it: InvoiceViewModel) {
        viewModel.loadAverageConsumption(it.encryptedInvoice)
        // The launch is needed because show suspends while invoke does not.
        coroutineScope.launch { showSheet() }
    }

    @OptIn(ExperimentalMaterialApi::class)
    private suspend fun showSheet() = sheetState.show()
}
