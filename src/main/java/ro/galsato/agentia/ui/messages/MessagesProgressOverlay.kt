package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.getSuccess
import ro.galsato.agentia.utils.isSuccess

class MessagesProgressOverlay(
    private val viewModel: MessagesViewModel,
    private val onMessageClick: (MessageItemViewModel) -> Unit,
    private val messagesState: State<DataState<List<MessageItemViewModel>>>
) {
    @Composable
    operator fun BoxScope.invoke() {
        // Renders nothing unless the state is a success, so loading and error states leave the box
        // empty.
        if (messagesState.value.isSuccess) {
            MessagesView(
                messages = messagesState.value.getSuccess(),
                anyUnread = viewModel.anyUnread,
                selectedFilter = viewModel.selectedFilterOption,
                onFilterSelected = { viewModel.filterMessages(it) },
                onMessageClick = onMessageClick,
                onActionSwipe = { viewModel.markMessageAsRead(it.id) }
            )
        }
    }
}
