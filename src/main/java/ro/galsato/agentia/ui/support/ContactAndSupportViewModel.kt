/*
 * Backs the contact and support screen: on creation it starts loading FAQ questions, topics and
 * call-center phones, each into its own DataFlow, and watches the search query to run FAQ searches
 * into searchFlow. RateAppViewModel shares this view model's coroutine context and services.
 */
package ro.galsato.agentia.ui.support

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter

import ro.galsato.agentia.models.CallCenterInfo
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.models.Topic
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.FeedbackService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.support.feedback.RateAppViewModel
import ro.galsato.agentia.utils.DataFlow

class ContactAndSupportViewModel @Inject constructor(
  private val userService: UserService,
  private val supportService: SupportService,
  private val feedbackService: FeedbackService,
  private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {
  /**
   * Read from userService on every access rather than cached here.
   */
  val loggedIn: Boolean
    get() = userService.loggedIn

  /**
   * Keeps the latest search so a newer query cancels one still running.
   */
  private var searchJob: Job? = null

  val questionFlow = DataFlow.uninitialized<List<Question>>()
  val topicsFlow = DataFlow.uninitialized<List<Topic>>()
  val searchFlow = DataFlow.uninitialized<List<Question>>()
  val callCenterInfoFlow = DataFlow.uninitialized<CallCenterInfo>()
  /**
   * The empty start value never passes the length filter, and neither does "  ab ", which trims to
   * length 2.
   */
  val searchQueryFlow = MutableStateFlow("")

  val rateAppViewModel = RateAppViewModel(coroutineContext, supportService, feedbackService, analyticsService)

  init {
    // Search once the query has settled and holds at least 3 non-blank characters
    launch {
      searchQueryFlow
        .debounce(1000)
        .filter { it.trim().length >= 3 }
        .collect { search(it) }
    }

    loadQuestions()
    loadTopics()
    loadCallCenterInfo()
  }

  /**
   * These loaders are public, so they can be called again to reload.
   */
  fun loadQuestions() { questionFlow.executeManaged { _, _ -> supportService.getQuestions() } }
  fun loadTopics() { topicsFlow.executeManaged { _, _ -> supportService.getTopics() } }
  fun loadCallCenterInfo() { callCenterInfoFlow.executeManaged { _, _ -> supportService.getPhones() } }
  private fun search(query: String) {
    searchJob?.cancel()
    searchJob = searchFlow.executeManaged { _, _ ->
      val result = supportService.searchQuestions(query)
      // Runs only if searchQuestions returns without throwing, so a failed search logs no event.
      analyticsService.logEvent("faq_search")
      result
    }
  }
}
