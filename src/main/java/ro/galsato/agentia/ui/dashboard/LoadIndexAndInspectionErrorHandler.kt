/*
 * When the divisions fail to load, all three dashboard flows are marked as failed: gas,
 * electricity and inspection. Each gets its own DashboardDivisionsException wrapping the same
 * cause.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.utils.failure

internal class LoadIndexAndInspectionErrorHandler(
    private val viewModel: DashboardViewModel,
    private val placeId: String,
    private val clientId: String,
) {
    suspend operator fun invoke(e: Throwable) {
        viewModel.gasIndexFlow.failure(DashboardDivisionsException(placeId, clientId, e))
        viewModel.electricityIndexFlow.failure(DashboardDivisionsException(placeId, clientId, e))
        viewModel.simplifiedInspectionFlow.failure(DashboardDivisionsException(placeId, clientId, e))
    }
}
