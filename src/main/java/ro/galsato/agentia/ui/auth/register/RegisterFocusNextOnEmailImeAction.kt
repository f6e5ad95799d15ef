package ro.galsato.agentia.ui.auth.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Moves focus down from the email field on IME action. Replaces a lambda in `RegisterView`.
 */
internal class RegisterFocusNextOnEmailImeAction(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    /**
     * The scope is unused; focus moves down, so the next field depends on layout order.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
