package ro.galsato.agentia.services

/**
 * Reload consumption places cache after an icon change.
 */
internal suspend fun ConsumptionPlacesService.reloadAfterIconChange() {
    // The whole places cache is reloaded, not just the changed place.
    reloadAllPlaces()
}
