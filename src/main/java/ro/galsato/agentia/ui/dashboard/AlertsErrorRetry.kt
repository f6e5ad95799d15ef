/*
 * Retries a failed place-alerts request using the place and client ids carried by the exception,
 * and ignores any other error.
 */
package ro.galsato.agentia.ui.dashboard

internal class AlertsErrorRetry(
    private val viewModel: DashboardViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (error) {
            is PlaceAlertsException -> viewModel.retryAlerts(
                placeId = error.placeId,
                clientId = error.clientId
            )
        }
    }
}
