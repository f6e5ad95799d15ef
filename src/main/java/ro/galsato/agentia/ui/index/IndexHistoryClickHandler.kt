/*
 * Wraps the index-history callback. It first dismisses the keyboard and focus, then passes all
 * five arguments to the callback unchanged, and afterwards logs a click event tagged with the
 * division.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsService

@OptIn(ExperimentalComposeUiApi::class)
internal class IndexHistoryClickHandler(
	private val keyboardController: SoftwareKeyboardController?,
	private val focusManager: FocusManager,
	private val onIndexHistoryClick: (ContractDivision, String?, String, String, String?) -> Unit,
	private val analyticsService: AnalyticsService
) : (ContractDivision, String?, String, String, String?) -> Unit {
	override fun invoke(
		division: ContractDivision,
		placeId: String?,
		installationId: String,
		accountClass: String,
		meterId: String?
	) {
		keyboardController?.hide()
		focusManager.clearFocus()
		onIndexHistoryClick(division, placeId, installationId, accountClass, meterId)
		// The event is logged after the callback runs, and DivisionAnalyticsParams adds the
		// division value as the "division" parameter.
		analyticsService.logEvent("click_index_history_mobile", DivisionAnalyticsParams(division))
	}
}
