/*
 * Loads the index history of the active consumption place and publishes it, grouped by year,
 * through historyFlow. loadIndexHistory reads the current consumption-places state and takes its
 * active place. It passes that place's id and client id, with the caller's division and meter
 * arguments, to IndexService. Each returned entry is wrapped in an IndexHistoryItemViewModel
 * before grouping, and resetHistoryState puts the flow back to its reset state.
 */
package ro.galsato.agentia.ui.index.history

import javax.inject.Inject

import kotlinx.coroutines.flow.firstOrNull

import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.IndexService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.reset

class IndexHistoryViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val indexService: IndexService,
) : BaseViewModel<Any>() {

    val historyFlow: DataFlow<Map<String, List<IndexHistoryItemViewModel>>>

    init {
        historyFlow = DataFlow.uninitialized()
    }

    fun loadIndexHistory(
        division: ContractDivision,
        autoReadCode: String?,
        installationNumber: String,
        meterId: String?,
    ) = executeManaged(historyFlow) { _, _ ->
        val consumptionPlacesState = consumptionPlacesService.consumptionPlaces.firstOrNull()

        // firstOrNull gives null if the flow ends without emitting. That case, like a state with
        // no active place, throws before any history request is made.
        if (consumptionPlacesState?.activePlace == null)
            throw IllegalStateException("Failed to retrieve index history!")

        val response = indexService.getIndexHistory(
            consumptionPlacesState.activePlace.id,
            consumptionPlacesState.activePlace.clientId,
            division,
            autoReadCode,
            installationNumber,
            meterId,
        )

        val indices = response.map { IndexHistoryItemViewModel(it) }
        // Group the entries by year, keeping the order in which the years first appear
        buildMap {
            indices.map { it.date.year }.distinct().forEach {
                // For entry years 2023, 2022, 2023 the keys are "2023" then "2022". "2023" holds
                // the first and third entries in response order. Each year filters the whole list
                // again.
                put(it.toString(), indices.filter { index -> index.date.year == it })
            }
        }
    }

    fun resetHistoryState() = historyFlow.reset()
}
