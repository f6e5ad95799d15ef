/*
 * Fetches the index prognosis for one installation of the active consumption place and publishes
 * it through prognosisFlow. getIndexPrognosis waits for the first consumption-places state and
 * requires an active place. It sends that place's id and client id, with the installation number,
 * to IndexService, then marks the combined flow successful with the response.
 */
package ro.galsato.agentia.ui.index.prognosis

import javax.inject.Inject

import kotlinx.coroutines.flow.first

import ro.galsato.agentia.models.IndexPrognosisData
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.IndexService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

class IndexPrognosisViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val indexService: IndexService,
) : BaseViewModel<Any>() {

    val prognosisFlow: DataFlow<IndexPrognosisData>

    init {
        prognosisFlow = DataFlow.uninitialized()
    }

    fun getIndexPrognosis(installationNo: String) = execute(prognosisFlow) { combined, _ ->
        val consumptionPlacesState = consumptionPlacesService.consumptionPlaces.first()

        // Without an active place, check throws IllegalStateException and no prognosis request is
        // sent.
        check(consumptionPlacesState.activePlace != null) { RuntimeException("No active place selected") }

        val response = indexService.getIndexPrognosis(
            consumptionPlacesState.activePlace.id,
            consumptionPlacesState.activePlace.clientId,
            installationNo,
        )

        // The response is passed to combined.success explicitly, instead of being the block's last
        // value as in loadIndexHistory.
        combined.success(response)
    }
}
