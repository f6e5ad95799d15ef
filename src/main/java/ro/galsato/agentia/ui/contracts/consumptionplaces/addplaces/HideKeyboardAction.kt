/*
 * Hides the software keyboard when invoked; with a null keyboard controller the call does nothing.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.ui.platform.SoftwareKeyboardController

internal class HideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
    }
}
