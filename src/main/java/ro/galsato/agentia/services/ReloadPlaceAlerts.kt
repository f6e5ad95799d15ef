/*
 * Triggers a reload on the given alerts cached flow without passing a place id.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun ConsumptionPlacesService.reloadPlaceAlerts(
    alertsFlow: MutableCachedFlow<String, List<PlaceAlert>>
) {
    alertsFlow.reload()
}
