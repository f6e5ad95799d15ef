/*
 * Handles picking a division by hiding the soft keyboard and clearing focus, marking the tooltip
 * as shown on the view model, then storing the division as selected in the current divisions
 * state.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.State
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

@OptIn(ExperimentalComposeUiApi::class)
internal class DivisionSelectHandler(
	private val keyboardController: SoftwareKeyboardController?,
	private val focusManager: FocusManager,
	private val viewModel: IndexViewModel,
	private val divisionsState: State<DataState<IndexDivisionsViewModel>>
) : (DivisionViewModel) -> Unit {
	override fun invoke(division: DivisionViewModel) {
		keyboardController?.hide()
		focusManager.clearFocus()
		viewModel.setTooltipShown(true)
		// When successOrNull yields null, the selection is dropped and nothing is stored.
		divisionsState.value.successOrNull?.selectedDivision = division
	}
}
