/*
 * Keyboard action handler that dismisses the software keyboard when the IME action fires; a null
 * controller makes it a no-op.
 */
package ro.galsato.agentia.ui.account.changeemail

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
