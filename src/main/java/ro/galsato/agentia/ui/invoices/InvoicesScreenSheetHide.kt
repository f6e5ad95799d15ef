/*
 * Suspend callback that hides a Material modal bottom sheet; it must be called from a coroutine,
 * and the scope it receives is not used.
 */
package ro.galsato.agentia.ui.invoices

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import kotlinx.coroutines.CoroutineScope

/**
 * ModalBottomSheetState belongs to the experimental Material API, so the class must opt in.
 */
@OptIn(ExperimentalMaterialApi::class)
internal class InvoicesScreenSheetHide(
    private val sheetState: ModalBottomSheetState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // hide() suspends while the sheet animates closed, so the callback returns only after
        // that.
        sheetState.hide()
    }
}
