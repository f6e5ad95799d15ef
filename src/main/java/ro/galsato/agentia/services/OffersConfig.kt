/*
 * Wraps a single AccountConsumptionPlace in a module-internal data class.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.AccountConsumptionPlace

internal data class OffersConfig(
    val consumptionPlace: AccountConsumptionPlace,
)
