/*
 * Opens the modal bottom sheet after hiding the soft keyboard, when a keyboard controller is
 * present.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SheetOpener(
    private val keyboardController: SoftwareKeyboardController?,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : Function0<Unit> {
    override fun invoke() {
        keyboardController?.hide()
        // show suspends while the sheet animates, so it runs in a coroutine from the given scope.
        coroutineScope.launch {
            sheetState.show()
        }
    }
}
