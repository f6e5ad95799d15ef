/*
 * Wraps a failed gas index load in a DashboardIndexException tagged with the gas division, then
 * pushes it to the given flow as a failure.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure

/**
 * Reports a failed gas index load.
 */
internal class LoadGasIndexErrorHandler(
    private val flow: DataFlow<DashboardIndexInfoViewModel?>,
    private val placeId: String,
    private val clientId: String,
    private val installationId: String,
    private val divisionInstallations: List<DivisionInstallation>,
) {
    suspend operator fun invoke(e: Throwable) {
        // The boolean passed is true only when more than one division installation was given, so
        // two gas installations give true and one gives false. The argument after it is always
        // null here.
        val error =
            DashboardIndexException(
                placeId,
                clientId,
                installationId,
                ContractDivision.GAS,
                divisionInstallations.size > 1,
                null,
                e,
            )
        flow.failure(error)
    }
}
