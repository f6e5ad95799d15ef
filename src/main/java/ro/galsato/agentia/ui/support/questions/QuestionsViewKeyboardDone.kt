/*
 * A keyboard Done action that only hides the soft keyboard and ignores the action scope. With a
 * null controller it does nothing.
 */
package ro.galsato.agentia.ui.support.questions

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

private class QuestionsViewKeyboardDone(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
