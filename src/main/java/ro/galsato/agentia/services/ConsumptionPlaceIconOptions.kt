package ro.galsato.agentia.services

import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption

/**
 * The avatars and colours a user can pick for a consumption place.
 */
data class ConsumptionPlaceIconOptions(
    val avatars: List<ConsumptionPlaceAvatarOption>,
    val colors: List<ConsumptionPlaceColorOption>,
)
