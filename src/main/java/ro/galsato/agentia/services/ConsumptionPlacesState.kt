package ro.galsato.agentia.services

import ro.galsato.agentia.models.AccountConsumptionPlace

/**
 * Aggregated state of user's consumption places.
 *
 * @property places List of all consumption places associated with the account
 * @property activePlace Currently active consumption place (null if none selected)
 */
data class ConsumptionPlacesState(
    val places: List<AccountConsumptionPlace>,
    val activePlace: AccountConsumptionPlace?
)
