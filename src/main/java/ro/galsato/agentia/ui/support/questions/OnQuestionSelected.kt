/*
 * Handles a chosen question by passing it to the click callback, then emptying the search text,
 * clearing focus and hiding the soft keyboard if one exists.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import ro.galsato.agentia.models.Question
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

private class OnQuestionSelected(
    private val onQuestionClick: (Question) -> Unit,
    private val searchFieldState: FieldStateImpl,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) : Function1<Question, Unit> {
    /**
     * The callback runs before the field is emptied, so during the callback the field state still
     * holds the typed text.
     */
    override fun invoke(it: Question) {
        onQuestionClick(it)
        searchFieldState.value = ""
        focusManager.clearFocus()
        keyboardController?.hide()
    }
}
