/*
 * Builds the composable for one row of a lazy question list. The row at the given index is drawn
 * by QuestionItemView, and a tap first drops focus and hides the soft keyboard before passing the
 * question on.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import kotlin.collections.lastIndex
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.ui.support.QuestionItemView
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

class QuestionItemContent(
    private val items: List<Question>,
    private val questions: List<Question>,
    private val onQuestionClick: (Question) -> Unit,
    private val searchFieldState: FieldStateImpl,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, because an out-of-range index throws here.
        val item = items[index]
        // A divider is drawn under every row except the one whose index equals
        // questions.lastIndex. With three questions, rows 0 and 1 get a divider and row 2 does
        // not.
        QuestionItemView(
            item = item,
            onClick = { question: Question ->
                focusManager.clearFocus()
                keyboardController?.hide()
                onQuestionClick(question)
            },
            divider = index != questions.lastIndex,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
        )
    }
}
