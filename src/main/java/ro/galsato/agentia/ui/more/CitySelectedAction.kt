/*
 * Handles the choice of a city. The city title goes into the search field and the cities state is
 * reset. Then the keyboard is hidden if there is a controller, focus is cleared, and finally the
 * district code and city name are passed on.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import ro.galsato.agentia.models.SearchCity
import ro.galsato.agentia.ui.views.fields.FieldStateImpl

internal class CitySelectedAction(
    private val searchFieldState: FieldStateImpl,
    private val onResetCitiesState: () -> Unit,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val onSelectAddress: (String, String) -> Unit
) : (SearchCity) -> Unit {
    override fun invoke(city: SearchCity) {
        searchFieldState.value = city.title
        onResetCitiesState()
        keyboardController?.hide()
        focusManager.clearFocus()
        onSelectAddress(city.districtCode, city.city)
    }
}
