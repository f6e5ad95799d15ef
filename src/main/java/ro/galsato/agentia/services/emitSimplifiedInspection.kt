/*
 * Emits the simplified inspection for a consumption place into a flow collector, fetched through
 * the technical services API.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.models.SimplifiedInspection

internal suspend fun FlowCollector<SimplifiedInspection?>.emitSimplifiedInspection(
    config: TechnicalServicesConfig,
    service: TechnicalServicesService
) {
    val pod = config.pod
    // With no pod, null is emitted and no API call is made.
    if (pod == null) {
        emit(null)
        return
    }
    // The config's placeId is passed as the API's consumptionPlaceId.
    emit(
        value = service.technicalServicesApi.getSimplifiedInspection(
            consumptionPlaceId = config.placeId,
            clientId = config.clientId,
            pod = pod
        )
    )
}
