/*
 * Switches the view model to the chosen consumption place, using its id and client id, and only
 * then hides the places picker.
 */
package ro.galsato.agentia.ui.index

import androidx.compose.runtime.MutableState

import ro.galsato.agentia.models.AccountConsumptionPlace

internal class ChangeActivePlaceHandler(
    private val viewModel: IndexViewModel,
    private val showPlacesPicker: MutableState<Boolean>,
) : Function1<AccountConsumptionPlace, Unit> {
    override fun invoke(place: AccountConsumptionPlace) {
        viewModel.changeActivePlace(place.id, place.clientId)
        showPlacesPicker.value = false
    }
}
