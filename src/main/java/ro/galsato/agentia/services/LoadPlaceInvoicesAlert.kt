package ro.galsato.agentia.services

import ro.galsato.agentia.models.AccountConsumptionPlace

/**
 * Observe the unpaid invoices balance for a consumption place and flag the place accordingly.
 */
internal suspend fun ConsumptionPlacesService.loadPlaceInvoicesAlert(
    place: AccountConsumptionPlace,
    placesState: ConsumptionPlacesState
) {
    // collect suspends for as long as the balance flow emits, so this call returns only when that
    // flow completes.
    invoicesService.getBalanceFlow(place.contractAccounts.map { it.accountNumber })
        .values
        .collect(UnpaidInvoicesAlertCollector(placesState, place))
}
