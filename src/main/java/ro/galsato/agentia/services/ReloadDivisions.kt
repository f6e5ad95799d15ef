/*
 * Triggers a reload on the given divisions cached flow; this call supplies no config key of its
 * own.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun ConsumptionPlacesService.reloadDivisions(
    divisionsFlow: MutableCachedFlow<DivisionsConfig, ConsumptionPlaceDivisions>
) {
    divisionsFlow.reload()
}
