/*
 * Backs the inspection confirmation screen. It loads the consumption place and the inspection
 * details into two data flows, sends errors from the installation services stream into the
 * inspection flow, and submits the confirmation. loadConfirmInfo must run before
 * confirmAppointment, because confirming waits for the inspection flow to succeed so it can log
 * the analytics event.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.confirm

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.InspectionViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.reset

class InspectionConfirmViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val technicalServicesService: TechnicalServicesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    /**
     * Holds the one error collector, so that only one collector writes failures into
     * inspectionFlow.
     */
    private var inspectionErrorJob: Job? = null
    val inspectionFlow = DataFlow.uninitialized<InspectionViewModel>()
    val placeFlow = DataFlow.uninitialized<AccountConsumptionPlace>()
    val confirmAppointmentFlow = DataFlow.uninitialized<Unit>()

    private fun setupInspectionError(placeId: String, clientId: String, pod: String) {
        // Cancelling first stops repeated loadConfirmInfo calls from stacking collectors that
        // would each post the same error.
        inspectionErrorJob?.cancel()
        inspectionErrorJob = launch {
            technicalServicesService.getInstallationServicesFlow(placeId, clientId, pod).errors.collect {
                inspectionFlow.failure(it)
            }
        }
    }

    fun retryInspectionServices(placeId: String, clientId: String, pod: String) {
        // The flow shows loading before the reload, and a later failure reaches it through the
        // errors collector.
        inspectionFlow.loading()
        technicalServicesService.reloadInspection(placeId, clientId, pod)
    }

    fun loadConfirmInfo(placeId: String, clientId: String, pod: String) {
        placeFlow.executeManaged { _, _ ->
            consumptionPlacesService.getConsumptionPlace(placeId, clientId)
        }

        // The error collector starts before the value fetch, so an error emitted while first()
        // waits is still pushed into inspectionFlow.
        setupInspectionError(placeId, clientId, pod)
        inspectionFlow.executeManaged { _, _ ->
            val services = technicalServicesService.getInstallationServicesFlow(placeId, clientId, pod).values.first()!!
            InspectionViewModel(context, services.inspection)
        }
    }

    suspend fun confirmAppointment(
        placeId: String, clientId: String, pod: String, ospId: String
    ): Boolean {
        return withContext(coroutineContext) {
            try {
                confirmAppointmentFlow.loading()
                technicalServicesService.confirmAppointment(placeId, clientId, pod, ospId)
                // Suspends until the inspection flow holds a success, whose fields fill the
                // analytics event below.
                val inspection = inspectionFlow.awaitSuccess()
                analyticsService.logEvent("technical_service_confirm") {
                    value("type", "inspection")
                    // Missing fields are logged as empty strings.
                    value("name", inspection.name ?: "")
                    value("interval", inspection.scheduleTime ?: "")
                    value("date", inspection.scheduleDate ?: "")
                }
                // On success the flow goes back to its reset state, and only a failure leaves a
                // state behind; the Boolean result tells the caller which path ran.
                confirmAppointmentFlow.reset()
                true
            } catch (error: Exception) {
                confirmAppointmentFlow.failure(error)
                false
            }
        }
    }
}
