/*
 * Hands loading of alerts to the given cached flow, keyed by place id, and passes the force flag
 * through.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun ConsumptionPlacesService.loadPlaceAlerts(
    alertsFlow: MutableCachedFlow<String, List<PlaceAlert>>,
    placeId: String,
    force: Boolean
) {
    alertsFlow.load(placeId, force)
}
