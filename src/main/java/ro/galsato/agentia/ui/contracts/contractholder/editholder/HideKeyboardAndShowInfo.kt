/*
 * Wraps a callback so the soft keyboard is hidden before it runs.
 */
package ro.galsato.agentia.ui.contracts.contractholder.editholder

import androidx.compose.ui.platform.SoftwareKeyboardController

private class HideKeyboardAndShowInfo(
    private val keyboardController: SoftwareKeyboardController?,
    private val onShowEditNameInfo: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        // With no controller, hiding is skipped; the callback still runs.
        keyboardController?.hide()
        onShowEditNameInfo()
    }
}
