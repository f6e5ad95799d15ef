/*
 * Shows the message list from the view model's state once loading has succeeded, and sends filter
 * and mark-as-read clicks back to the view model.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.runtime.Composable
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.success

@Composable
internal fun MessagesProgressOverlay(
    viewModel: MessagesViewModel,
    onMessageClick: (MessageItemViewModel) -> Unit,
    messagesState: DataState<List<MessageItemViewModel>>
) {
        // For any state other than success, nothing is drawn.
        if (messagesState.isSuccess) {
            MessagesView(
                messages = messagesState.success,
                anyMessagesUnread = viewModel.anyUnread,
                selectedFilterOption = viewModel.selectedFilterOption,
                onFilterOptionClick = { viewModel.filterMessages(it) },
                onMessageClick = onMessageClick,
                onMarkAsReadClick = { viewModel.markMessageAsRead(it.id) }
            )
        }
}
