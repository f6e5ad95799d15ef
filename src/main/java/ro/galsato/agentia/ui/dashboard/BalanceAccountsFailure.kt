/*
 * Reports a balance load error as a failure on the view model's balance flow, wrapped in
 * DashboardBalanceException with the contract account numbers, client id and account class.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.utils.failure

internal class BalanceAccountsFailure(
    private val viewModel: DashboardViewModel,
    private val contractAccountNumbers: List<String>,
    private val clientId: String,
    private val accountClass: String
) {

    suspend operator fun invoke(e: Throwable) {

        viewModel.balanceFlow.failure(
            DashboardBalanceException(
                contractAccountNumbers,
                clientId,
                accountClass,
                e
            )
        )

    }
}
