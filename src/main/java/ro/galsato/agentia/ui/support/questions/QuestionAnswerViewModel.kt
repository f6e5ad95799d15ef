/*
 * Loads one support question into a flow and sends the user's usefulness feedback for it, followed
 * by an analytics event. Feedback reads the question from questionFlow, so loadQuestion must have
 * succeeded first.
 */
package ro.galsato.agentia.ui.support.questions

import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.successOrNull

class QuestionAnswerViewModel @Inject constructor(
    private val supportService: SupportService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    val questionFlow = DataFlow.uninitialized<Question>()

    fun loadQuestion(questionId: String) {
        questionFlow.executeManaged { _, _ ->
            supportService.getQuestion(questionId)
        }
    }

    fun markQuestionAsUseful(useful: Boolean) {
        // Returns silently unless the flow holds a successful result, for example while loading or
        // after a load error.
        val question = questionFlow.value.successOrNull ?: return
        // Feedback must be delivered even if the screen is closed meanwhile
        launch(NonCancellable) {
            // Any exception is swallowed; if marking fails, the analytics event below is skipped
            // because it runs only after markQuestionUseful returns.
            runCatching {
                supportService.markQuestionUseful(
                    questionId = question.id,
                    useful = useful
                )

                analyticsService.logEvent("faq_feedback") {
                    value("question", question.question)
                    value("type", if (useful) "like" else "dislike")
                    value("topic", question.topicId)
                }
            }
        }
    }

}
