/*
 * Suspends for 150 milliseconds, then shows the given modal bottom sheet.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.material.ModalBottomSheetState

import kotlinx.coroutines.delay

suspend fun showBottomSheetAfterDelay(
    sheetState: ModalBottomSheetState
) {
    delay(150)
    sheetState.show()
}
