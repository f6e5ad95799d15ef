/*
 * Keyboard action handler that hides the software keyboard when one is present and otherwise does
 * nothing; the action scope it receives is ignored.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardOnDone(
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
