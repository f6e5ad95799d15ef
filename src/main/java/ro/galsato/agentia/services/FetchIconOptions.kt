/*
 * Requests avatar options, then color options, from the places API and combines them into icon
 * choices.
 */
package ro.galsato.agentia.services

internal suspend fun ConsumptionPlacesService.fetchIconOptions(): ConsumptionPlaceIconOptions {
    return ConsumptionPlaceIconOptions(
        avatars = placesApi.getConsumptionPlaceAvatarOptions(),
        colors = placesApi.getConsumptionPlaceColorOptions()
    )
}
