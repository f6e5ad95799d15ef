/*
 * Backs the screen that confirms an appointment for an ongoing extra technical service.
 * loadConfirmInfo must run first: it loads the consumption place and the service item into their
 * flows, remembers the service id and starts a watcher that routes service errors into the item
 * flow. retryExtraServices reloads the service list and rebuilds the item from that remembered id.
 * confirmAppointment sends the confirmation, waits for the loaded item and logs an analytics event
 * built from it.
 */
package ro.galsato.agentia.ui.technicalservices.extra.confirm

import android.content.Context
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.reset

@HiltViewModel
class ExtraServicesConfirmViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val technicalServicesService: TechnicalServicesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {
    /**
     * Gets both the built item and, through the error watcher, any failures reported by the
     * service's ongoing-services flow.
     */
    val extraServiceFlow = DataFlow.uninitialized<OngoingExtraServiceItemViewModel>()
    val placeFlow = DataFlow.uninitialized<AccountConsumptionPlace>()
    val confirmAppointmentFlow = DataFlow.uninitialized<Unit>()

    private var extraServicesErrorJob: Job? = null
    /**
     * Set only by loadConfirmInfo; retryExtraServices needs it to rebuild the item.
     */
    private var lastOspId: String? = null
    private fun setupExtraServicesError(placeId: String, clientId: String, pod: String) {
        // Cancelling the previous watcher keeps one collector per load, so repeated loads don't
        // stack duplicate failure updates.
        extraServicesErrorJob?.cancel()
        extraServicesErrorJob = launch {
            technicalServicesService.getOngoingExtraServicesFlow(placeId, clientId, pod)
                .errors
                .collect {
                    extraServiceFlow.failure(it)
                }
        }
    }

    fun retryExtraServices(placeId: String, clientId: String, pod: String) {
        extraServiceFlow.loading()
        technicalServicesService.reloadOngoingExtraServices(placeId, clientId, pod)
        // If loadConfirmInfo never ran, retry only triggers the reload and leaves the item flow in
        // loading.
        val ospId = lastOspId ?: return
        extraServiceFlow.executeManaged { _, _ ->
            OngoingExtraServiceItemViewModel(
                context = context,
                service = technicalServicesService.getOngoingExtraService(placeId, clientId, pod, ospId)
            )
        }
    }

    fun loadConfirmInfo(placeId: String, clientId: String, pod: String, ospId: String) {
        lastOspId = ospId
        placeFlow.executeManaged { _, _ -> consumptionPlacesService.getConsumptionPlace(placeId, clientId) }
        setupExtraServicesError(placeId, clientId, pod)
        extraServiceFlow.executeManaged { _, _ ->
            OngoingExtraServiceItemViewModel(
                context = context,
                service = technicalServicesService.getOngoingExtraService(
                    placeId,
                    clientId,
                    pod,
                    ospId
                )
            )
        }
    }

    /**
     * Returns true on success and false on any Exception, which is also stored in
     * confirmAppointmentFlow for the UI.
     */
    suspend fun confirmAppointment(placeId: String, clientId: String, pod: String, ospId: String): Boolean = withContext(coroutineContext) {
        try {
            confirmAppointmentFlow.loading()
            technicalServicesService.confirmAppointment(placeId, clientId, pod, ospId)
            // Suspends until the item has loaded, so the event can carry its title, time and date.
            val extraService = extraServiceFlow.awaitSuccess()
            analyticsService.logEvent("technical_service_confirm") {
                value("type", "extra")
                value("name", extraService.title)
                // A missing time or date is logged as an empty value rather than skipping the
                // field.
                value("interval", extraService.time ?: "")
                value("date", extraService.service.date?.let { simpleDateFormatter.format(it) } ?: "")
            }
            // Success resets the flow to its idle state instead of storing a result.
            confirmAppointmentFlow.reset()
            return@withContext true
        } catch (e: Exception) {
            confirmAppointmentFlow.failure(e)
            return@withContext false
        }
    }
}
