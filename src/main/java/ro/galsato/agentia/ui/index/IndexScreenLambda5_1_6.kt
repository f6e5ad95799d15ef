/*
 * Handles a consumption prognosis click. It dismisses the soft keyboard and clears focus, then
 * forwards the division and installation id to the navigation callback and finally logs an
 * analytics event.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsService

internal class IndexScreenLambda5_1_6(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onConsumptionPrognosisClick: (ContractDivision, String) -> Unit,
    private val analyticsService: AnalyticsService,
) : Function2<ContractDivision, String, Unit> {
    override fun invoke(division: ContractDivision, installationId: String) {
        keyboardController?.hide()
        focusManager.clearFocus()
        onConsumptionPrognosisClick(division, installationId)
        // The event's parameters come from IndexScreenLambda5_1_6_1, which records division.value
        // under the key "division".
        analyticsService.logEvent("click_consumption_prognosis_mobile", IndexScreenLambda5_1_6_1(division))
    }
}
