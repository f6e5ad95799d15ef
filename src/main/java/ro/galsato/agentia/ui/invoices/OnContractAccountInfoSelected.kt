/*
 * Handles picking a contract account entry. It stores the selection in shared Compose state, hides
 * the bottom bar through the callback, and then opens the modal sheet. The selection is stored
 * first, so it is already set when the sheet starts to show.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnContractAccountInfoSelected(
    private val onToggleBottomBar: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val commonContractAccountInfo: MutableState<UnpaidInvoicesCommonContractAccountInfo?>,
    private val sheetState: ModalBottomSheetState
) : (UnpaidInvoicesCommonContractAccountInfo) -> Unit {
    override fun invoke(selectedCommonContractAccountInfo: UnpaidInvoicesCommonContractAccountInfo) {
        commonContractAccountInfo.value = selectedCommonContractAccountInfo
        onToggleBottomBar(false)
        // show() suspends, so it is launched in the given scope and invoke returns without waiting
        // for it.
        coroutineScope.launch { sheetState.show() }
    }
}
