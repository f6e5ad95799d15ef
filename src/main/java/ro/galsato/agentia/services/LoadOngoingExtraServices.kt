/*
 * Asks the given cached flow of ongoing extra services to load for the config, passing the force
 * flag through unchanged.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.OngoingExtraService
import ro.galsato.agentia.utils.MutableCachedFlow

private suspend fun TechnicalServicesService.loadOngoingExtraServices(
    ongoingExtraServicesFlow: MutableCachedFlow<TechnicalServicesConfig?, List<OngoingExtraService>>,
    config: TechnicalServicesConfig,
    forceLoad: Boolean
) {
    ongoingExtraServicesFlow.load(config, forceLoad)
}
