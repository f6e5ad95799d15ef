package ro.galsato.agentia.ui.invoices

import androidx.compose.runtime.State

import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

/**
 * Asks InvoicesViewModel to load the green bill state for the active consumption place. It acts
 * only when the places have loaded and both the place id and the client id are present; otherwise
 * invoking it does nothing.
 */
class LoadGreenBillStateAction(
    private val viewModel: InvoicesViewModel,
    private val consumptionPlacesState: State<DataState<ConsumptionPlacesState>>
) : () -> Unit {
    override fun invoke() {
        consumptionPlacesState
            .value
            .successOrNull
            ?.activePlace
            ?.run {
                // Local vals let the null check below smart-cast both values to non-null for the
                // call.
                val placeId = id
                val placeClientId = clientId
                // Only load once both identifiers are known
                if (placeId != null && placeClientId != null) {
                    viewModel.loadGreenBillState(placeId, placeClientId)
                }
            }
    }
}
