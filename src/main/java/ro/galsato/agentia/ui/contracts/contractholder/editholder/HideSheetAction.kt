/*
 * Hides a modal bottom sheet from a plain callback by launching the suspending hide in the given
 * scope, so invoke returns before the animation finishes.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class HideSheetAction(
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        coroutineScope.launch {
            sheetState.hide()
        }
    }
}
