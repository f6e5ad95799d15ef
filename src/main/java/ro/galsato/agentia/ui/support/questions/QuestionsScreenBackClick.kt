/*
 * Wraps a back action so that focus is cleared and the keyboard hidden before the supplied
 * onBackClick runs.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

private class QuestionsScreenBackClick(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onBackClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // Skipped when no keyboard controller is available.
        keyboardController?.hide()
        onBackClick()
    }
}
