package ro.galsato.agentia.ui.more

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private class ExpandSheet(
    private val sheetState: ModalBottomSheetState,
    private val coroutineScope: CoroutineScope,
) : () -> Unit {
    override fun invoke() {
        // Skips launching an animation when the sheet is already fully expanded.
        if (sheetState.currentValue != ModalBottomSheetValue.Expanded) {
            // animateTo suspends, so it runs on the given scope and never blocks the caller.
            coroutineScope.launch { sheetState.animateTo(ModalBottomSheetValue.Expanded) }
        }
    }
}
