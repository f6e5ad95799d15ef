/*
 * A runtime exception that keeps the chosen color and avatar options, with the underlying failure
 * stored as its cause.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.details

import ro.galsato.agentia.models.ConsumptionPlaceAvatarOption
import ro.galsato.agentia.models.ConsumptionPlaceColorOption

class PlaceIconSaveException(
    val color: ConsumptionPlaceColorOption,
    val avatar: ConsumptionPlaceAvatarOption,
    cause: Exception,
) : RuntimeException(cause)
