/*
 * Handles a tap on a question result. It logs a "faq_result" event with the question text and
 * topic id, then passes the item to onQuestionClick. After that it clears the search field, focus
 * and keyboard.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import ro.galsato.agentia.models.Question
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

private class QuestionsViewItemClick(
    private val analyticsService: AnalyticsService,
    private val onQuestionClick: (Question) -> Unit,
    private val item: Question,
    private val searchFieldState: FieldStateImpl,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
) : () -> Unit {
    override fun invoke() {
        analyticsService.logEvent("faq_result") {
            value("question", item.question)
            value("topic", item.topicId)
        }
        onQuestionClick(item)
        // Because this reset runs after the callback, onQuestionClick still sees the earlier text
        // if it reads the field.
        searchFieldState.value = ""
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
