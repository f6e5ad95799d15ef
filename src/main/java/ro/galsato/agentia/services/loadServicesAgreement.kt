/*
 * Loads the cached services agreement flow for one config.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun loadServicesAgreement(
    flow: MutableCachedFlow<TechnicalServicesConfig, ServicesPersonalDataAgreement?>,
    config: TechnicalServicesConfig,
    forceLoad: Boolean
) {
    // The config is the load parameter and forceLoad is passed as its force flag.
    flow.load(param = config, force = forceLoad)
}
