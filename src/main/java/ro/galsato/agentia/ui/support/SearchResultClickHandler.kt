/*
 * Wraps a question-click callback as a (Question) -> Unit function that also clears the search
 * field, focus and keyboard.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class SearchResultClickHandler(
    private val onQuestionClick: (Question) -> Unit,
    private val searchFieldState: FieldStateImpl,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : Function1<Question, Unit> {
    /**
     * The callback receives the question before the field is emptied, and a null
     * keyboardController skips only the hide step.
     */
    override fun invoke(it: Question) {
        onQuestionClick(it)
        searchFieldState.value = ""
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
