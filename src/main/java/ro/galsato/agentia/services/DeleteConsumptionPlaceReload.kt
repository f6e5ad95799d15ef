package ro.galsato.agentia.services

/**
 * Reload partners and consumption places cache after a place delete.
 */
internal suspend fun ConsumptionPlacesService.reloadAfterDelete() {
    // Partners reload first, before the places cache is refreshed.
    partnersService.reloadPartners()
    reloadAllPlaces()
}
