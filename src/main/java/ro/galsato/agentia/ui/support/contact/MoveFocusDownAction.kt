/*
 * Keyboard action that moves focus one step down through the focus manager.
 */
package ro.galsato.agentia.ui.support.contact

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager


internal class MoveFocusDownAction(
    private val focusManager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    /**
     * The KeyboardActionScope argument is ignored.
     */
    override operator fun invoke(p1: KeyboardActionScope) {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
