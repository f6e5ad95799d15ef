/*
 * Asks the view model to load the consumption graph for a place and client, first hiding the soft
 * keyboard and clearing focus.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class IndexScreenLambda5_1_7(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val viewModel: IndexViewModel,
) : Function2<String, String, Unit> {
    override fun invoke(placeId: String, clientId: String) {
        // keyboardController may be null, in which case hiding is skipped.
        keyboardController?.hide()
        focusManager.clearFocus()
        viewModel.loadConsumptionGraph(placeId, clientId)
    }
}
