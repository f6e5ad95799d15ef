package ro.galsato.agentia.ui.index

import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

/**
 * Publishes each places state to execute, and when an active place is present resets and reloads
 * that place's index data.
 */
class ConsumptionPlacesCollector(
    private val execute: DataFlow<ConsumptionPlacesState>,
    private val model: IndexViewModel
) : FlowCollector<ConsumptionPlacesState> {
    override suspend fun emit(state: ConsumptionPlacesState) {
        execute.success(state)

        // active place present
        // -> reset place data, fetch divisions and consumption graph
        if (state.activePlace != null) {
            // Cleared before the new loads so data from the previously active place is never shown
            // against the newly active one.
            model.divisionsFlow.reset()
            model.gasIndexFlow.reset()
            model.electricityIndexFlow.reset()
            model.sendGasIndexFlow.reset()
            model.sendElectricityIndexFlow.reset()
            model.consumptionGraphFlow.reset()
            model.gasEnergySavingTipsFlow.reset()
            model.electricityEnergySavingTipsFlow.reset()
            // Divisions and consumption graph are requested only after every reset above; a null
            // active place leaves all flows as they were.
            model.loadPlaceDivisions(
                placeId = state.activePlace.id,
                clientId = state.activePlace.clientId
            )
            model.loadConsumptionGraph(
                placeId = state.activePlace.id,
                clientId = state.activePlace.clientId
            )
        }
    }
}
