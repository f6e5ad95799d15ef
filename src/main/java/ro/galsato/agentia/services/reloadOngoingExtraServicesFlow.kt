/*
 * Reloads the cached flow of ongoing extra services.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.OngoingExtraService
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun reloadOngoingExtraServicesFlow(
    flow: MutableCachedFlow<TechnicalServicesConfig, List<OngoingExtraService>>
) {
    // The call takes no parameter, only the flow.
    flow.reload()
}
