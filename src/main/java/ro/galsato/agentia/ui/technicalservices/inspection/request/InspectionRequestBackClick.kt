/*
 * Implements () -> Unit, so it can be passed wherever a plain click callback is expected.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.request

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

// Clears focus and hides the keyboard before navigating back.
internal class InspectionRequestBackClick(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onBackClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        focusManager.clearFocus()
        // A null controller skips hiding, but navigation still runs.
        keyboardController?.hide()
        onBackClick.invoke()
    }
}
