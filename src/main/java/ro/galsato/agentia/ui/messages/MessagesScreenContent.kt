/*
 * Wraps the messages list area in a ProgressOverlay inset by the given padding. The overlay takes
 * its loading flag from the messages DataState and passes the state, view model and click handler
 * on to MessagesProgressOverlay.
 */
package ro.galsato.agentia.ui.messages

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.views.ProgressOverlay
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isLoading

@Composable
internal fun MessagesScreenContent(
    paddingValues: PaddingValues, 
    messagesState: DataState<List<MessageItemViewModel>>,
    viewModel: MessagesViewModel,
    onMessageClick: (MessageItemViewModel) -> Unit
) {
    // Padding comes before fillMaxSize, so the overlay fills only the area inside paddingValues.
    ProgressOverlay(
        loading = messagesState.isLoading,
        modifier = Modifier
            .padding(paddingValues)
            .fillMaxSize(),
        content = {
            MessagesProgressOverlay(viewModel, onMessageClick, messagesState)
        }
    )
}
