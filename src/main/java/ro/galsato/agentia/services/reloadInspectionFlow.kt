/*
 * Reloads the cached installation technical services flow.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.InstallationTechnicalServices
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun reloadInspectionFlow(
    flow: MutableCachedFlow<TechnicalServicesConfig, InstallationTechnicalServices>
) {
    // No config is passed here, unlike the load functions.
    flow.reload()
}
