/*
 * Backs a screen that submits a scanned meter reading. On creation it starts collecting
 * consumption places into consumptionPlacesFlow. sendIndex takes the active place from that flow's
 * latest success value, so it depends on that load having produced a result. A submission sends
 * the index, tries the image upload, logs an analytics event, calls success on sendIndexFlow and
 * emits IndexSent, in that order. Rate-app state comes from feedbackService and a nested
 * RateAppViewModel that runs in this model's coroutine context.
 */
package ro.galsato.agentia.ui.index.scan

import java.io.File
import javax.inject.Inject
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.FeedbackService
import ro.galsato.agentia.services.IndexService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.support.feedback.RateAppViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.success

class ScannedIndexViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val indexService: IndexService,
    private val analyticsService: AnalyticsService,
    private val feedbackService: FeedbackService,
    supportService: SupportService
) : BaseViewModel<ScannedIndexEvent>() {
    val rateAppViewModel = RateAppViewModel(
        coroutineContext = this.coroutineContext,
        supportService = supportService,
        feedbackService = feedbackService,
        analyticsService = analyticsService
    )

    val consumptionPlacesFlow = DataFlow.uninitialized<ConsumptionPlacesState>()

    val sendIndexFlow = DataFlow.uninitialized<Unit>()

    /**
     * This is read from feedbackService on every access, not cached.
     */
    val shouldShowRateAppDialog: Boolean
        get() = feedbackService.getShouldShowRateAppDialog()

    init {
        loadConsumptionPlaces()
    }

    private fun loadConsumptionPlaces() {
        // Each state the service emits is passed to success on consumptionPlacesFlow.
        execute(consumptionPlacesFlow) { flow, _ ->
            consumptionPlacesService.consumptionPlaces.collect { flow.success(it) }
        }
    }

    fun sendIndex(
        division: ContractDivision,
        index: Long,
        installationId: String,
        indexImage: File,
        meterId: String?
    ) {
        // If places have not loaded or have no active place, the call returns with no flow update,
        // event or analytics.
        val activePlace = consumptionPlacesFlow.value.successOrNull?.activePlace ?: return
        execute(sendIndexFlow) { flow, _ ->
            try {
                indexService.sendIndex(
                    activePlace.id,
                    activePlace.clientId,
                    installationId,
                    division,
                    index,
                    meterId = meterId
                )

                // A failed image upload does not fail the index submission
                runCatching {
                    indexService.sendIndexImage(activePlace.clientId, indexImage)
                }

                // This is logged only after sendIndex returns, and "consumption" is always the
                // fixed "n/a" for scans.
                analyticsService.logEvent("index") {
                    value("source", "flow_index")
                    value("division", division.value)
                    value("method", "scan")
                    value("consumption", "n/a")
                }
                // The flow is marked successful before IndexSent is emitted.
                flow.success()
                emitEvent(ScannedIndexEvent.IndexSent)
            } catch (exception: Exception) {
                analyticsService.logEvent("err_index") {
                    value("source", "flow_index")
                    value("division", division.value)
                    value("method", "scan")
                }
                // The error is logged as err_index before rethrowing, and execute receives the
                // original exception.
                throw exception
            }
        }
    }

    /**
     * This delegates straight to feedbackService.
     */
    fun updateFeedbackDialogActions() {
        feedbackService.updateRateAppActions()
    }
}
