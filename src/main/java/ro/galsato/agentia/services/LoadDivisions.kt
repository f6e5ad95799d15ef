/*
 * Hands loading of divisions to the given cached flow, keyed by the config, and passes the force
 * flag through unchanged.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun ConsumptionPlacesService.loadDivisions(
    divisionsFlow: MutableCachedFlow<DivisionsConfig, ConsumptionPlaceDivisions>,
    config: DivisionsConfig,
    force: Boolean
) {
    divisionsFlow.load(config, force)
}
