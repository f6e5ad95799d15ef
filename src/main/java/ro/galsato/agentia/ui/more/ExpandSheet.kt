package ro.galsato.agentia.ui.more

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ExpandSheet(
    private val sheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // Skips launching an animation when the sheet is already fully expanded.
        if (sheetState.currentValue != ModalBottomSheetValue.Expanded) {
            // show suspends, so it runs on the given scope and never blocks the caller; it opens
            // the sheet fully when its content is not taller than half the screen.
            coroutineScope.launch { sheetState.show() }
        }
    }
}
