/*
 * Starts the inspection and the gas and electricity index loads on the DashboardViewModel once a
 * place's divisions arrive. For each kind of division, the first one supplies the id, and the gas
 * one also supplies the pod. The full list of that kind is passed along with it.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.utils.success

internal class LoadIndexAndInspectionDivisionsHandler(
    private val viewModel: DashboardViewModel,
    private val placeId: String,
    private val clientId: String,
    private val reload: Boolean,
) {
    suspend operator fun invoke(divisions: ConsumptionPlaceDivisions) {
        if (divisions.gasDivisions.isNotEmpty()) {
            val gasDivision = divisions.gasDivisions.first()
            val pod = gasDivision.pod
            viewModel.setupInspection(placeId, clientId, pod, reload)
            viewModel.loadGasIndex(
                placeId,
                clientId,
                gasDivision.id.toString(),
                divisions.gasDivisions,
                reload,
            )
        } else {
            // With no gas division, the gas flow settles with a null success rather than a
            // failure. The inspection is still set up, but without a pod.
            viewModel.gasIndexFlow.success(null)
            viewModel.setupInspection(placeId, clientId, null, reload)
        }

        if (divisions.electricityDivisions.isNotEmpty()) {
            val electricityDivision = divisions.electricityDivisions.first()
            viewModel.loadElectricityIndex(
                placeId,
                clientId,
                electricityDivision.id.toString(),
                divisions.electricityDivisions,
                reload,
            )
        } else {
            viewModel.electricityIndexFlow.success(null)
        }
    }
}
