/*
 * Hides the keyboard and clears focus, then passes the installation, division, both index readings
 * and the optional meter id straight to the view model's sendIndex.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.models.ContractDivision

@OptIn(ExperimentalComposeUiApi::class)
internal class SendIndexHandler(
	private val keyboardController: SoftwareKeyboardController?,
	private val focusManager: FocusManager,
	private val viewModel: IndexViewModel
) : (String, ContractDivision, Long, Long, String?) -> Unit {
	override fun invoke(
		installationId: String,
		division: ContractDivision,
		firstIndex: Long,
		secondIndex: Long,
		meterId: String?
	) {
		// keyboardController may be null, in which case only focus is cleared.
		keyboardController?.hide()
		focusManager.clearFocus()
		viewModel.sendIndex(installationId, division, firstIndex, secondIndex, meterId)
	}
}
