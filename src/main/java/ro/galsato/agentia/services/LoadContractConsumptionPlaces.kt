package ro.galsato.agentia.services

import ro.galsato.agentia.models.ContractConsumptionPlace

/**
 * Load contract consumption places from the API.
 */
internal suspend fun ConsumptionPlacesService.loadContractConsumptionPlaces(): List<ContractConsumptionPlace> {
    // Returned unchanged; no analytics or alert watchers are started for contract places.
    return placesApi.getContractConsumptionPlaces()
}
