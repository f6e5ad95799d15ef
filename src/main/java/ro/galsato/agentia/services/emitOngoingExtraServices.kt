/*
 * Emits the ongoing extra services for a place and client into a flow collector by querying the
 * technical services API with the config's pod.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.models.OngoingExtraService

internal suspend fun FlowCollector<List<OngoingExtraService>?>.emitOngoingExtraServices(
    config: TechnicalServicesConfig,
    service: TechnicalServicesService
) {
    val pod = config.pod
    // Without a pod the collector gets null and the API is never called.
    if (pod == null) {
        emit(null)
        return
    }

    emit(
        value = service.technicalServicesApi.getOngoingExtraServices(
            placeId = config.placeId,
            clientId = config.clientId,
            pod = pod,
        )
    )
}
