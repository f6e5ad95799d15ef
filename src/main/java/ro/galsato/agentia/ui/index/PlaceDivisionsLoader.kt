/*
 * Builds the division state for one consumption place from its gas and electricity meter
 * installations, publishes it, then starts index and tip loading for each division. Each division
 * with installations gets a DivisionViewModel whose initial installation follows the view model's
 * pending installation pre-selection. The pending division pre-selection picks which division
 * starts selected. Both pending values are cleared once used, so they affect a single load only.
 */
package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

internal class PlaceDivisionsLoader(
    private val placeId: String,
    private val viewModel: IndexViewModel,
    private val flow: DataFlow<IndexDivisionsViewModel>,
    private val clientId: String,
) {
    suspend operator fun invoke(divisions: ConsumptionPlaceDivisions) {
        val gasDivisions = divisions.gasDivisions.map(::MeterInstallationViewModel)
        val gas = if (gasDivisions.isNotEmpty()) {
            DivisionViewModel(
                division = ContractDivision.GAS,
                meterInstallations = gasDivisions,
                initialSelectedMeterInstallation = gasDivisions.selectInstallation(),
            )
        } else {
            null
        }

        val electricityDivisions = divisions.electricityDivisions.map(::MeterInstallationViewModel)
        val electricity = if (electricityDivisions.isNotEmpty()) {
            DivisionViewModel(
                division = ContractDivision.ELECTRICITY,
                meterInstallations = electricityDivisions,
                initialSelectedMeterInstallation = electricityDivisions.selectInstallation(),
            )
        } else {
            null
        }

        // Gas is listed first when present, so it is the default division without a pre-selection;
        // if neither division has installations, first() throws NoSuchElementException.
        val divisionViewModels = listOfNotNull(gas, electricity)

        // A requested division that has no installations here also falls back to the first
        // division.
        val preSelected = viewModel.divisionToPreSelect?.let { division ->
            divisionViewModels.find { it.division == division }
        } ?: divisionViewModels.first()

        IndexDivisionsViewModel(placeId, divisionViewModels, preSelected).apply {
            // Cleared after building but before loading, so a later call falls back to the first
            // division and first installation.
            viewModel.divisionToPreSelect = null
            viewModel.installationToPreSelect = null

            flow.success(this)

            // A division without installations gets NoIndex at once instead of a load, so its
            // index flow is not left waiting.
            this.divisions.find { it.division == ContractDivision.GAS }?.apply {
                viewModel.loadGasIndex(placeId, clientId, selectedMeterInstallation)
                viewModel.loadGasEnergySavingTips(placeId, selectedMeterInstallation.installationId)
            } ?: viewModel.gasIndexFlow.success(IndexInfoState.NoIndex)

            this.divisions.find { it.division == ContractDivision.ELECTRICITY }?.apply {
                viewModel.loadElectricityIndex(placeId, clientId, selectedMeterInstallation)
                viewModel.loadElectricityEnergySavingTips(placeId, selectedMeterInstallation.installationId)
            } ?: viewModel.electricityIndexFlow.success(IndexInfoState.NoIndex)
        }
    }

    // Prefers the installation requested for pre-selection, otherwise the first one.
    private fun List<MeterInstallationViewModel>.selectInstallation(): MeterInstallationViewModel {
        // first() would throw on an empty list, but both callers only reach this after checking
        // isNotEmpty.
        return find { it.installationId == viewModel.installationToPreSelect } ?: first()
    }
}
