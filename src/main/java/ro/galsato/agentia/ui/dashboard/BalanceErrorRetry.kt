package ro.galsato.agentia.ui.dashboard

// Retries whichever dashboard request failed, reading the request parameters
// from the matching exception type
internal class BalanceErrorRetry(
    private val viewModel: DashboardViewModel
) : (Throwable) -> Unit {
    /**
     * Any other exception type falls through the when and is ignored, so nothing is retried.
     */
    override fun invoke(error: Throwable) {
        when (error) {
            is DashboardBalanceException -> viewModel.retryBalance(contractAccountNumbers = error.contractAccountNumbers)
            is DashboardDivisionsException -> viewModel.retryDivisions(
                placeId = error.placeId,
                clientId = error.clientId
            )
        }
    }
}
