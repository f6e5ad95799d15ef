/*
 * Suspends while the given inspection flow reloads, handing the work entirely to its reload call.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.SimplifiedInspection
import ro.galsato.agentia.utils.MutableCachedFlow

internal suspend fun reloadSimplifiedInspection(inspectionFlow: MutableCachedFlow<TechnicalServicesConfig?, SimplifiedInspection>) {
    inspectionFlow.reload()
}
