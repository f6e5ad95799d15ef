package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import kotlinx.coroutines.flow.updateAndGet

import ro.galsato.agentia.models.Question
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

/**
 * Draws the questions list only once loading has succeeded; searching, selecting and dismissing
 * all write back into the view model flows.
 */
private class QuestionsScreenOverlay(
    private val topicName: String?,
    private val questionsState: State<DataState<List<Question>>>,
    private val searchState: State<DataState<List<Question>>>,
    private val viewModel: QuestionsViewModel,
    private val onQuestionClick: (Question) -> Unit
) {
    @Composable
    operator fun BoxScope.invoke() {
        // Nothing is shown while loading or after failure, because reading success needs a
        // successful state.
        if (!questionsState.value.isSuccess) return
        QuestionsView(
            topicName = topicName.orEmpty(),
            questions = questionsState.value.success,
            searchData = searchState.value,
            onSearch = { query ->
                viewModel.searchQueryFlow.updateAndGet { query }
                if (query.isEmpty() && searchState.value.isSuccess) {
                    // Clearing the query drops old results, but only when there are successful
                    // results to drop.
                    viewModel.searchFlow.reset()
                }
            },
            onItemClick = { question ->
                if (question.id.isNotEmpty()) {
                    // Questions with an empty id are not passed on, though the search is still
                    // cleared.
                    onQuestionClick(question)
                }
                viewModel.searchQueryFlow.updateAndGet { "" }
                viewModel.searchFlow.reset()
            },
            dismissBottomSheet = {
                viewModel.searchFlow.reset()
            }
        )
    }
}
