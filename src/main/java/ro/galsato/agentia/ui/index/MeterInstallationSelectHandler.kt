/*
 * Applies a meter installation choice by writing it and the meter id into the selected division,
 * then asks the view model to select it for the active place's id and client.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.State
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

internal class MeterInstallationSelectHandler(
	private val viewModel: IndexViewModel,
	private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>,
	private val divisionsState: State<DataState<IndexDivisionsViewModel>>
) : (MeterInstallationViewModel, String?) -> Unit {
	override fun invoke(selectedInstallation: MeterInstallationViewModel, meterId: String?) {
		// Each of the three lookups returns early without changes when its value is missing, so no
		// partial update happens.
		val places = consumptionPlacesState.value.successOrNull ?: return
		val activePlace = places.activePlace ?: return
		val divisions = divisionsState.value.successOrNull ?: return
		divisions.selectedDivision.selectedMeterInstallation = selectedInstallation
		divisions.selectedDivision.selectedMeterInstallation.selectedMeterId = meterId
		viewModel.selectMeterInstallation(
			activePlace.id,
			activePlace.clientId,
			divisions.selectedDivision.division,
			selectedInstallation
		)
	}
}
