/*
 * Fetches the extra services of every category concurrently and returns them keyed by category id,
 * wrapping any failure in ExtraServicesException.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import ro.galsato.agentia.models.TechnicalService

internal suspend fun TechnicalServicesService.loadExtraServices(): Map<String, List<TechnicalService>> =
    try {
        // If two categories share an id, toMap keeps the later one's list.
        extraServicesCategories.get().map { category ->
            GlobalScope.async {
                category.id to technicalServicesApi.getExtraServices(category.id)
            }
        }.awaitAll().toMap()
    } catch (e: Exception) {
        throw ExtraServicesException(e.message, e)
    }
