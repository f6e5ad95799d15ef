/*
 * Handles choosing a consumption place: it fills the search field, resets the cities state, hides
 * the keyboard, clears focus, and only then reports the place id and city to the caller.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.models.ContractConsumptionPlace
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class ConsumptionPlaceSelected(
    private val searchFieldState: FieldStateImpl,
    private val onResetCitiesState: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onSelectPlace: (String, String) -> Unit,
) : (ContractConsumptionPlace) -> Unit {
    override fun invoke(selectedPlace: ContractConsumptionPlace) {
        // Joined with a bare comma, unlike the list row's "district, city" label.
        searchFieldState.value = "${selectedPlace.address.district},${selectedPlace.address.city}"
        onResetCitiesState()
        keyboardController?.hide()
        focusManager.clearFocus()
        onSelectPlace(selectedPlace.id, selectedPlace.address.city)
    }
}
