/*
 * Handles a tap on a contract division by logging analytics, storing the division in shared state,
 * hiding the bottom bar and opening the modal sheet.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsService

internal class EmergencyPhonesClick(
    private val analyticsService: AnalyticsService,
    private val onToggleBottomBar: (Boolean) -> Unit,
    private val coroutineScope: CoroutineScope,
    private val emergencyPhonesDivisionState: MutableState<ContractDivision?>,
    private val sheetState: ModalBottomSheetState,
) : (ContractDivision) -> Unit {
    override fun invoke(it: ContractDivision) {
        analyticsService.logEvent("click_emergency_providers")
        // The division is stored before the sheet opens, so the state already holds the tapped
        // division when showing begins.
        emergencyPhonesDivisionState.value = it
        // Passing false asks the owner to hide the bottom bar while the sheet is up.
        onToggleBottomBar(false)
        // Showing suspends, so it runs on the given scope and invoke returns at once.
        coroutineScope.launch { sheetState.show() }
    }
}
