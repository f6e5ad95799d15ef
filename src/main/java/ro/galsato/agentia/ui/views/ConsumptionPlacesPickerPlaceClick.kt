/*
 * Binds one place to a click callback, so that invoking it with no arguments passes that place to
 * onPlaceClick.
 */
package ro.galsato.agentia.ui.views

import ro.galsato.agentia.models.AccountConsumptionPlace

internal class ConsumptionPlacesPickerPlaceClick(
    private val onPlaceClick: (AccountConsumptionPlace) -> Unit,
    private val place: AccountConsumptionPlace,
) : Function0<Unit> {
    override fun invoke() = onPlaceClick(place)
}
