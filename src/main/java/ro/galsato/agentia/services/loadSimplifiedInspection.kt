/*
 * Loads the cached simplified inspection flow for one config.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.SimplifiedInspection
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun loadSimplifiedInspection(
    flow: MutableCachedFlow<TechnicalServicesConfig, SimplifiedInspection?>,
    config: TechnicalServicesConfig,
    forceLoad: Boolean
) {
    // The config becomes the load parameter, and forceLoad is forwarded unchanged as the force
    // flag.
    flow.load(param = config, force = forceLoad)
}
