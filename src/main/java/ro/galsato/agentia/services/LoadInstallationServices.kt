/*
 * Loads installation services by passing the config and force flag straight to the given cached
 * flow's load.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.InstallationTechnicalServices
import ro.galsato.agentia.utils.MutableCachedFlow

private suspend fun TechnicalServicesService.loadInstallationServices(
    inspectionFlow: MutableCachedFlow<TechnicalServicesConfig?, InstallationTechnicalServices?>,
    config: TechnicalServicesConfig,
    forceLoad: Boolean
) {
    inspectionFlow.load(config, forceLoad)
}
