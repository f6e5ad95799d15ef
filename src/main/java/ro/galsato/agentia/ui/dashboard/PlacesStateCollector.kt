/*
 * Collects consumption place states. Each state is published on execute first. When an active
 * place exists, the view model then loads that place's balance, alerts, index with inspection, and
 * offers, in that order.
 */
package ro.galsato.agentia.ui.dashboard

import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

internal class PlacesStateCollector(
    private val execute: DataFlow<ConsumptionPlacesState>,
    private val viewModel: DashboardViewModel,
) : FlowCollector<ConsumptionPlacesState> {

    override suspend fun emit(value: ConsumptionPlacesState) {
        execute.success(value)

        value.activePlace?.let {
            // The account class comes from the first contract account, so an active place needs at
            // least one or first() throws.
            viewModel.loadBalance(
                it.id,
                it.clientId,
                it.contractAccounts.map { ca -> ca.accountNumber },
                it.contractAccounts.first().accountClass
            )
            viewModel.loadAlerts(it.id, it.clientId)
            viewModel.loadIndexAndInspection(it.id, it.clientId)
            viewModel.loadOffers(it)
        }
    }
}
