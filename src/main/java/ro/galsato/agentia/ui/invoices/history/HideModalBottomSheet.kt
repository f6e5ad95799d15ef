/*
 * Hides the given bottom sheet; because it suspends, it must be called from a coroutine.
 */
package ro.galsato.agentia.ui.invoices.history

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

internal suspend fun hideModalBottomSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
