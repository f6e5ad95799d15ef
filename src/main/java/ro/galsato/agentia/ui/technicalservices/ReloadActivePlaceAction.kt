/*
 * Callable that reloads data for the currently active place, passing its id and client id to the
 * view model.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.State
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

class ReloadActivePlaceAction(
    private val viewModel: TechnicalServicesViewModel,
    private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>
) : () -> Unit {
    override fun invoke() {
        // Nothing happens when successOrNull yields null or when there is no active place.
        consumptionPlacesState.value.successOrNull?.apply {
            activePlace?.let { place ->
                viewModel.reload(place.id, place.clientId)
            }
        }
    }
}
