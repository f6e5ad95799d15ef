/*
 * Loads the extra service categories from the API, drops the two with excluded short names, and
 * rethrows any failure as TechnicalCategoriesException.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.models.TechnicalServiceCategory

internal suspend fun TechnicalServicesService.loadExtraServicesCategories(): List<TechnicalServiceCategory> {
    return try {
        technicalServicesApi.getExtraServicesCategories().filter {
            it.shortName != "ZDGCX" && it.shortName != "ZDGC01"
        }
    } catch (e: Exception) {
        throw TechnicalCategoriesException(e.message, e)
    }
}
