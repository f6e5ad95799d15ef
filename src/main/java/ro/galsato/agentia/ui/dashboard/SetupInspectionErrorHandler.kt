/*
 * Wraps an inspection setup failure with its place, client and pod, and publishes it to the
 * dashboard's simplified inspection flow.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.utils.failure

internal class SetupInspectionErrorHandler(
    private val viewModel: DashboardViewModel,
    private val placeId: String,
    private val clientId: String,
    private val pod: String?,
) {
    suspend operator fun invoke(e: Throwable) {
        val error = InspectionLoadException(placeId, clientId, pod, e)
        viewModel.simplifiedInspectionFlow.failure(error)
    }
}
