/*
 * A keyboard action that ignores its scope and asks the focus manager to move focus in
 * FocusDirection.Down on every call.
 */
package ro.galsato.agentia.ui.account.changephone

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

internal class MoveFocusDownOnAction(
    private val focusManager: FocusManager
) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
