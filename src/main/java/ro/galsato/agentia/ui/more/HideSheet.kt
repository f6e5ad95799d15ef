/*
 * Suspends until the modal sheet has hidden, so it must be called from a coroutine.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

private suspend fun hideSheet(sheetState: ModalBottomSheetState) {
    sheetState.hide()
}
