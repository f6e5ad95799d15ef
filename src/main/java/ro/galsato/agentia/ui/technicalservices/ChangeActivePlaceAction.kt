/*
 * Callable handed to a places picker: switches the view model to the chosen place by id and client
 * id, then hides the picker.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.MutableState
import ro.galsato.agentia.models.AccountConsumptionPlace

class ChangeActivePlaceAction(
    private val viewModel: TechnicalServicesViewModel,
    private val showPlacesPicker: MutableState<Boolean>
) : (AccountConsumptionPlace) -> Unit {
    override fun invoke(it: AccountConsumptionPlace) {
        viewModel.changeActivePlace(it.id, it.clientId)
        showPlacesPicker.value = false
    }
}
