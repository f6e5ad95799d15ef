package ro.galsato.agentia.services

/**
 * Reload consumption places cache after an alias change.
 */
internal suspend fun ConsumptionPlacesService.reloadAfterAliasChange() {
    // The whole places cache is reloaded, not just the renamed place.
    reloadAllPlaces()
}
