/*
 * A keyboard action that hides the software keyboard and ignores the action scope. A null
 * controller makes it do nothing.
 */
package ro.galsato.agentia.ui.account.changephone

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class KeyboardHideAction(
    private val keyboardController: SoftwareKeyboardController?
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        keyboardController?.hide()
    }
}
