/*
 * Shows the questions view only after the questions load has succeeded. It sends a new query into
 * searchQueryFlow. Picking a question or dismissing the results resets searchFlow, which clears
 * stale results.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import kotlinx.coroutines.flow.updateAndGet

import ro.galsato.agentia.models.Question
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

@Composable
internal fun QuestionsScreenOverlay(
    topicName: String?,
    questionsState: State<DataState<List<Question>>>,
    searchState: State<DataState<List<Question>>>,
    viewModel: QuestionsViewModel,
    onQuestionClick: (Question) -> Unit
) {
        // Any state that is not a success, such as loading or an error, renders nothing.
        if (!questionsState.value.isSuccess) return
        QuestionsView(
            topicName = topicName.orEmpty(),
            questions = questionsState.value.success,
            searchResultsState = searchState.value,
            onNewSearchQuery = { query ->
                viewModel.searchQueryFlow.updateAndGet { query }
                if (query.isEmpty() && searchState.value.isSuccess) {
                    // An empty query clears the results only if the search currently holds a
                    // success.
                    viewModel.searchFlow.reset()
                }
            },
            onQuestionClick = { question ->
                if (question.id.isNotEmpty()) {
                    // A question with an empty id is not forwarded, but the query and search are
                    // still reset.
                    onQuestionClick(question)
                }
                viewModel.searchQueryFlow.updateAndGet { "" }
                viewModel.searchFlow.reset()
            },
            onDismissSearchResults = {
                viewModel.searchFlow.reset()
            }
        )
    }
