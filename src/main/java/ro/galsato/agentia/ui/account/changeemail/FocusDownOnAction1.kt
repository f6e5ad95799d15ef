/*
 * Keyboard action handler that moves focus to the field below, so pressing the IME action advances
 * through the form.
 */
package ro.galsato.agentia.ui.account.changeemail

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class FocusDownOnAction1(private val focusManager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
