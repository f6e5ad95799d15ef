/*
 * Emits the installation services fetched for the config's place, client and pod, or emits a
 * single null when the config has no pod.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.models.InstallationTechnicalServices

internal suspend fun FlowCollector<InstallationTechnicalServices?>.emitInstallationServices(
    config: TechnicalServicesConfig,
    service: TechnicalServicesService
) {
    config.pod?.let {
        emit(service.technicalServicesApi.getInstallationServices(config.placeId, config.clientId, it))
    } ?: emit(null)
}
