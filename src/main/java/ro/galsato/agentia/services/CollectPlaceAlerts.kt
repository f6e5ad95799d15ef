/*
 * Fetches the alerts for one place and client from the places API and emits that list once to the
 * collector.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.models.PlaceAlert

internal suspend fun ConsumptionPlacesService.collectPlaceAlerts(
    collector: FlowCollector<List<PlaceAlert>>,
    placeId: String,
    clientId: String
) {
    val result = placesApi.getPlaceAlerts(
        placeId = placeId,
        clientId = clientId
    )
    collector.emit(result)
}
