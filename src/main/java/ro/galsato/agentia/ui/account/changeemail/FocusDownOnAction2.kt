/*
 * Same downward focus move as the first handler, used as a keyboard action so the IME button steps
 * focus to the next field.
 */
package ro.galsato.agentia.ui.account.changeemail

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class FocusDownOnAction2(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
