/*
 * Closes the software keyboard, then opens a modal bottom sheet; the opening runs in a coroutine
 * because ModalBottomSheetState.show suspends while it animates.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class HideKeyboardAndShowSheetAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // With a null controller, hiding is skipped and the sheet still opens.
        keyboardController?.hide()
        coroutineScope.launch {
            sheetState.show()
        }
    }
}
