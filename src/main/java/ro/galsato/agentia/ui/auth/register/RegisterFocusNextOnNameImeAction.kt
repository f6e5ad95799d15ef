package ro.galsato.agentia.ui.auth.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Moves focus down from the name field on IME action. Replaces a lambda in `RegisterView`.
 */
internal class RegisterFocusNextOnNameImeAction(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    /**
     * The scope is unused; focus moves down, so field order in the layout decides the next field.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
