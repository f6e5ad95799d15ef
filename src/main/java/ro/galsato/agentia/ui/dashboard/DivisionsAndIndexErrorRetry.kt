/*
 * Sends a failed dashboard request back to the view model. A divisions failure is retried by place
 * and client. An index failure also passes its installation, division and meter. Any other error
 * does nothing.
 */
package ro.galsato.agentia.ui.dashboard

internal class DivisionsAndIndexErrorRetry(
    private val viewModel: DashboardViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        when (error) {
            is DashboardDivisionsException -> viewModel.retryDivisions(
                placeId = error.placeId,
                clientId = error.clientId
            )
            is DashboardIndexException -> viewModel.retryIndex(
                placeId = error.placeId,
                clientId = error.clientId,
                installationId = error.installationId,
                division = error.division,
                meterId = error.meterId
            )
        }
    }
}
