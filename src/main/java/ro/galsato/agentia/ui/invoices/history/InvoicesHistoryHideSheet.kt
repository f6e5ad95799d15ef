/*
 * Private suspending helper that hides the given modal bottom sheet, so it must be called from a
 * coroutine.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

@OptIn(ExperimentalMaterialApi::class)
private suspend inline fun invoicesHistoryHideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
