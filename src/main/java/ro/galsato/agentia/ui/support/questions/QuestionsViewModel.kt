/*
 * Holds the state for a support questions screen. loadQuestions fills questionsFlow with a topic's
 * questions. Text written into searchQueryFlow is debounced and, once long enough, runs a search
 * whose result lands in searchFlow along with an analytics event.
 */
package ro.galsato.agentia.ui.support.questions

import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

class QuestionsViewModel @Inject constructor(
    private val supportService: SupportService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {
    val questionsFlow: DataFlow<List<Question>> = DataFlow.uninitialized()
    val searchFlow: DataFlow<List<Question>> = DataFlow.uninitialized()
    /**
     * Starts empty, and callers write the current search text here to drive the collector started
     * in init.
     */
    val searchQueryFlow = MutableStateFlow("")

    /**
     * Keeps the latest search so that a newer query can cancel it.
     */
    private var searchJob: Job? = null


    init {
        // Search once typing pauses and the trimmed query has at least 3 characters
        launch {
            // debounce(1000) emits only after one second with no new value. A value of "ab " trims
            // to two characters and is dropped, while " abc" passes.
            searchQueryFlow
                .debounce(1000)
                .filter { it.trim().length >= 3 }
                .collect {
                    // The untrimmed query is passed on, so surrounding spaces reach
                    // searchQuestions.
                    search(it)
                }
        }
    }

    /**
     * A null topicId is passed straight to getQuestions.
     */
    fun loadQuestions(topicId: String?) {
        questionsFlow.executeManaged { _, _ ->
            supportService.getQuestions(topicId)
        }
    }

    private fun search(query: String) {
        // Cancelling the previous job before starting the next keeps at most one search tracked in
        // searchJob.
        searchJob?.cancel()
        searchJob = searchFlow.executeManaged { _, _ ->
            val result = supportService.searchQuestions(query)
            // The event is logged only after searchQuestions returns, so a search that throws is
            // not counted.
            analyticsService.logEvent(name = "faq_search")
            result
        }
    }
}
