/*
 * Adapts a plain callback into a keyboard action handler. Each invoke ignores the
 * KeyboardActionScope and calls onKeyboardDone once.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.text.KeyboardActionScope

private class KeyboardDoneAction(
    private val onKeyboardDone: () -> Unit
) : ((KeyboardActionScope) -> Unit) {

    override fun invoke(keyboardActionScope: KeyboardActionScope) {
        onKeyboardDone()
    }
}
