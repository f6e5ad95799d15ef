/*
 * Private suspending helper that shows the given modal bottom sheet; callable only from a
 * coroutine.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState

@OptIn(ExperimentalMaterialApi::class)
private suspend inline fun invoicesHistoryShowSheet(sheetState: ModalBottomSheetState) {
    sheetState.show()
}
