/*
 * Reports a balance load error for one place as a failure on the view model's balance flow,
 * wrapped in DashboardDivisionsException with place and client ids.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.utils.failure

internal class BalanceFailure(
    private val viewModel: DashboardViewModel,
    private val placeId: String,
    private val clientId: String
) {

    suspend operator fun invoke(e: Throwable) {

        viewModel.balanceFlow.failure(
            DashboardDivisionsException(
                placeId,
                clientId,
                e
            )
        )

    }
}
