package ro.galsato.agentia.ui.index

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure

/**
 * Turns an electricity index load error into a failure on flow, tagged with the place, client and
 * meter context.
 */
class ElectricityIndexFailureHandler(
    private val flow: DataFlow<IndexInfoState>,
    private val placeId: String,
    private val clientId: String,
    private val meterInstallation: MeterInstallationViewModel
) {
    suspend operator fun invoke(e: Throwable) {
        // Installation and selected meter are read at failure time, so a selection change made
        // during the load is what gets reported.
        flow.failure(IndexLoadException(placeId, clientId, meterInstallation.installationId, ContractDivision.ELECTRICITY,
            meterInstallation.selectedMeterId, e))
    }
}
