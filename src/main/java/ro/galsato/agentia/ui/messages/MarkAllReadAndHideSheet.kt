package ro.galsato.agentia.ui.messages

import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MarkAllReadAndHideSheet(
    private val viewModel: MessagesViewModel,
    private val scope: CoroutineScope,
    private val sheetState: ModalBottomSheetState
) : () -> Unit {
    override fun invoke() {
        // Marks messages read synchronously first; hiding the sheet needs a coroutine because
        // hide() suspends.
        viewModel.markAllMessagesAsRead()
        scope.launch {
            sheetState.hide()
        }
    }
}
