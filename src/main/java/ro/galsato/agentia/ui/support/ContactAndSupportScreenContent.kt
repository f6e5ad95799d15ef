package ro.galsato.agentia.ui.support

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import kotlinx.coroutines.flow.update

import ro.galsato.agentia.models.CallCenterInfo
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.models.Topic
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.allSuccess
import ro.galsato.agentia.utils.getSuccess
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset

internal class ContactAndSupportScreenContent(
    private val viewModel: ContactAndSupportViewModel,
    private val onTopicClick: (Topic) -> Unit,
    private val showSendMessageRedirectDialog: MutableState<Boolean>,
    private val onReportIssueClick: () -> Unit,
    private val showRateAppDialog: MutableState<Boolean>,
    private val dirty: Int,
    private val questionsState: State<DataState<List<Question>>>,
    private val topicsState: State<DataState<List<Topic>>>,
    private val callCenterInfoState: State<DataState<CallCenterInfo>>,
    private val searchState: State<DataState<List<Question>>>,
    private val onQuestionClick: (Question) -> Unit,
) : (BoxScope, Composer, Int) -> Unit {
    override fun invoke(
        boxScope: BoxScope,
        composer: Composer,
        changed: Int,
    ) {
        // Body runs unless the changed bits say nothing changed and the composer may skip.
        if ((changed and 0b1010001 xor 16 != 0 || !composer.skipping)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1195875463,
                    changed,
                    -1,
                    "ro.galsato.agentia.ui.support.ContactAndSupportScreen.<anonymous>.<anonymous> (ContactAndSupportScreen.kt:143)",
                )
            }
            // Nothing is drawn until both questions and topics are successes; call center info and
            // search may still be loading or failed.
            if (allSuccess(questionsState.value, topicsState.value)) {
                val isLoggedIn = viewModel.loggedIn
                // Casts hold because allSuccess was checked just above.
                val questions = (getSuccess(questionsState.value) as List<Question>)
                val topics = (getSuccess(topicsState.value) as List<Topic>)
                val callCenterInfo = callCenterInfoState.value
                val searchResult = searchState.value
                val onSearchChange = { query: String ->
                    viewModel.searchQueryFlow.update {
                        query
                    }
                    if (query.isEmpty()) {
                        if (searchState.value.isSuccess) {
                            viewModel.searchFlow.reset()
                        }
                    }
                }
                val onSearchQuestionClick = { question: Question ->
                    if (question.id.isNotEmpty()) {
                        onQuestionClick(question)
                    }
                    viewModel.searchQueryFlow.update {
                        ""
                    }
                    viewModel.searchFlow.reset()
                }
                val onTopicClick = onTopicClick
                // Remembered lambda is rebuilt only when the dialog state object changes, keeping
                // one stable instance otherwise.
                composer.startReplaceableGroup(1157296644)
                sourceInformation(composer, "C(remember)P(1):Composables.kt#9igjgp")
                val sendMessageChanged = composer.changed(showSendMessageRedirectDialog)
                var onSendMessageButtonClick = composer.rememberedValue()
                // Composer.Empty means nothing is remembered yet, as on first composition.
                if (sendMessageChanged || onSendMessageButtonClick == Composer.Empty) {
                    onSendMessageButtonClick = { showSendMessageRedirectDialog.value = true }
                    composer.updateRememberedValue(onSendMessageButtonClick)
                }
                composer.endReplaceableGroup()
                val onReportIssueClick = onReportIssueClick
                // Same remember pattern as the send-message lambda, for the rate-app dialog.
                composer.startReplaceableGroup(1157296644)
                sourceInformation(
                    composer,
                    "C(remember)P(1):Composables.kt#9igjgp",
                )
                val rateAppChanged = composer.changed(showRateAppDialog)
                var onRateAppButtonClick = composer.rememberedValue()
                if (rateAppChanged || onRateAppButtonClick == Composer.Empty) {
                    onRateAppButtonClick = { showRateAppDialog.value = true }
                    composer.updateRememberedValue(onRateAppButtonClick)
                }
                composer.endReplaceableGroup()
                val onRefreshCallCenterInfo = { viewModel.loadCallCenterInfo() }
                val onClearSearch = { viewModel.searchFlow.reset() }
                ContactAndSupportView(
                    isLoggedIn = isLoggedIn,
                    questions = questions,
                    topics = topics,
                    callCenterInfo = callCenterInfo,
                    searchState = searchResult,
                    onSearchChange = onSearchChange,
                    onQuestionClick = onSearchQuestionClick,
                    onTopicClick = onTopicClick,
                    onSendMessageButtonClick = onSendMessageButtonClick as () -> Unit,
                    onReportIssueClick = onReportIssueClick,
                    onRateAppButtonClick = onRateAppButtonClick as () -> Unit,
                    onRefreshCallCenterInfo = onRefreshCallCenterInfo,
                    onClearSearch = onClearSearch,
                    composer,
                    (dirty shl 18) and 0x1c00000 or 0x240 or ((dirty shl 18) and 0x70000000),
                    0,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // No input changed, so the previous output is reused.
            composer.skipToGroupEnd()
        }
    }
}
