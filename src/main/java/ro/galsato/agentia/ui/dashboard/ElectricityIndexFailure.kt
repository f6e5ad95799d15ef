/*
 * Reports an electricity index load error as a failure on execute, wrapped in
 * DashboardIndexException with the place, client and installation ids and the electricity
 * division.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure

internal class ElectricityIndexFailure(
    private val execute: DataFlow<DashboardIndexInfoViewModel?>,
    private val placeId: String,
    private val clientId: String,
    private val installationId: String,
    private val divisionInstallations: List<DivisionInstallation>,
) {

    suspend operator fun invoke(e: Throwable) {

        // The multiple-installations flag is true only when more than one division installation
        // exists. The meter id comes from the first installation, so the list must not be empty or
        // first() throws. An installation with no meters gives a null id.
        execute.failure(
            DashboardIndexException(
                placeId,
                clientId,
                installationId,
                ContractDivision.ELECTRICITY,
                divisionInstallations.size > 1,
                divisionInstallations.first().meterIds.firstOrNull(),
                e
            )
        )

    }
}
