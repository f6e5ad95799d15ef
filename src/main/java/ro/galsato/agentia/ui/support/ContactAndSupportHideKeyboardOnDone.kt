/*
 * Keyboard action handler that hides the software keyboard if a controller exists; it ignores the
 * action scope it receives.
 */
package ro.galsato.agentia.ui.support

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ContactAndSupportHideKeyboardOnDone(
    private val keyboardController: SoftwareKeyboardController?,
) : (KeyboardActionScope) -> Unit {
    override fun invoke(actionScope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
