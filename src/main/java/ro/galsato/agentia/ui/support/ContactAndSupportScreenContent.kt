/*
 * Composes the contact and support screen only when both the questions state and the topics state
 * are successful; otherwise it renders nothing. It reads the view model's login flag and the four
 * data states, then builds callbacks that write the search query flow and reset the search results
 * flow. Everything is passed on to ContactAndSupportView. The two dialog flags are mutable states
 * owned by the caller, and the callbacks built here only ever set them to true.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import kotlinx.coroutines.flow.update

import ro.galsato.agentia.models.CallCenterInfo
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.models.Topic
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

@Composable
internal fun ContactAndSupportScreenContent(
    viewModel: ContactAndSupportViewModel,
    onTopicClick: (Topic) -> Unit,
    showSendMessageRedirectDialog: MutableState<Boolean>,
    onReportIssueClick: () -> Unit,
    showRateAppDialog: MutableState<Boolean>,
    questionsState: State<DataState<List<Question>>>,
    topicsState: State<DataState<List<Topic>>>,
    callCenterInfoState: State<DataState<CallCenterInfo>>,
    searchState: State<DataState<List<Question>>>,
    onQuestionClick: (Question) -> Unit,
) {
            // Call center info and search results are not checked here; they are passed through
            // unwrapped, in whatever state they happen to be.
            if (allSuccess(questionsState.value, topicsState.value)) {
                val isLoggedIn = viewModel.loggedIn
                // Both reads hold because allSuccess was checked just above.
                val questions = questionsState.value.success
                val topics = topicsState.value.success
                val callCenterInfo = callCenterInfoState.value
                val searchResult = searchState.value
                val onSearchChange = { query: String ->
                    viewModel.searchQueryFlow.update {
                        query
                    }
                    if (query.isEmpty()) {
                        // Clearing the query resets search results only when they are already
                        // successful; a loading or failed search state is left unchanged.
                        if (searchState.value.isSuccess) {
                            viewModel.searchFlow.reset()
                        }
                    }
                }
                // A question with an empty id is not forwarded to onQuestionClick, but the query
                // and the search results are cleared either way.
                val onSearchQuestionClick = { question: Question ->
                    if (question.id.isNotEmpty()) {
                        onQuestionClick(question)
                    }
                    viewModel.searchQueryFlow.update {
                        ""
                    }
                    viewModel.searchFlow.reset()
                }
                // Remembered per dialog state object, so the same lambda is kept across
                // recompositions while that object stays the same; the lambdas that are not
                // remembered are rebuilt on every pass.
                val onSendMessageButtonClick = remember(showSendMessageRedirectDialog) {
                    { showSendMessageRedirectDialog.value = true }
                }
                val onRateAppButtonClick = remember(showRateAppDialog) { { showRateAppDialog.value = true } }
                val onRefreshCallCenterInfo = { viewModel.loadCallCenterInfo() }
                val onClearSearch = { viewModel.searchFlow.reset() }
                ContactAndSupportView(
                    loggedIn = isLoggedIn,
                    questions = questions,
                    topics = topics,
                    callCenterInfoState = callCenterInfo,
                    searchResultsState = searchResult,
                    onNewSearchQuery = onSearchChange,
                    onQuestionClick = onSearchQuestionClick,
                    onTopicClick = onTopicClick,
                    onSendMessageClick = onSendMessageButtonClick,
                    onReportIssueClick = onReportIssueClick,
                    onRateAppClick = onRateAppButtonClick,
                    onRetryContactPhones = onRefreshCallCenterInfo,
                    onDismissSearchResults = onClearSearch,
                )
            }
}
