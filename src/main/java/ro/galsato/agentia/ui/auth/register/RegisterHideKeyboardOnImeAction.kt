package ro.galsato.agentia.ui.auth.register

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * Hides the software keyboard when the user confirms from the last field. Replaces a lambda in
 * `RegisterView`.
 */
internal class RegisterHideKeyboardOnImeAction(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    /**
     * The controller may be null when no software keyboard is available; hiding is then skipped.
     */
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
