package ro.galsato.agentia.ui.support.contact

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Called when the permission is denied: the bottom sheet is hidden and a dialog is shown to
 * inform the user about the denied permission.
 */
internal class SendUsAMessageScreen3Lambda2 constructor(
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
    private val showPermissionsDeniedDialog: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The hide is launched and the dialog flag is set without waiting, so both change in the
        // same frame.
        coroutineScope.launch { sheetState.hide() }
        showPermissionsDeniedDialog.value = true
    }
}
