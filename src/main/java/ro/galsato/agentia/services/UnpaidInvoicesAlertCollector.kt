/*
 * Each balance emitted for a place sets unpaidInvoicesAlert on every state entry with the same
 * uniqueId: true while that balance lists any unpaid invoice, false once it lists none.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector

import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.Balance

/**
 * FlowCollector that updates the unpaidInvoicesAlert flag on the in-memory places list.
 */
internal class UnpaidInvoicesAlertCollector(
    private val placesState: ConsumptionPlacesState,
    private val place: AccountConsumptionPlace
) : FlowCollector<Balance> {
    override suspend fun emit(balance: Balance) {
        placesState.places.filter { it.uniqueId == place.uniqueId }
            .forEach { it.unpaidInvoicesAlert = balance.unpaidInvoices.isNotEmpty() }
    }
}
