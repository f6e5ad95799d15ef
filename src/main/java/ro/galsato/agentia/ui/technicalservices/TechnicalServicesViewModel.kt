/*
 * Backs the technical services screen for the active consumption place. Initialisation starts
 * collectors for the places, the unread message count and the extra service category errors, and
 * loads the categories once. Each emitted active place triggers a divisions load. The first gas
 * division's pod from that load then drives three dependent loads, for the inspection, the
 * agreement and the ongoing extra services. The retry methods set a flow to loading and ask a
 * service to reload, and the result arrives through the collectors that are already running.
 */
package ro.galsato.agentia.ui.technicalservices

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.services.TechnicalCategoriesException
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.services.extraServicesErrorInterceptor
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.dashboard.InspectionLoadException
import ro.galsato.agentia.ui.technicalservices.commonInstallation.CommonInstallationViewModel
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.InspectionViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

class TechnicalServicesViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val messagesService: MessagesService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val technicalServicesService: TechnicalServicesService,
) : BaseViewModel<Any>() {
    val consumptionPlacesFlow = DataFlow.uninitialized<ConsumptionPlacesState>()
    val agreementFlow = DataFlow.uninitialized<ServicesPersonalDataAgreement?>()
    /**
     * Holds Unit when the active place has a gas pod and null when it has none, so success alone
     * does not mean a pod exists.
     */
    val divisionsFlow = DataFlow.uninitialized<Unit?>()
    val installationServicesFlow = DataFlow.uninitialized<InstallationServicesViewModel>()
    val ongoingExtraServicesFlow = DataFlow.uninitialized<List<OngoingExtraServiceItemViewModel>>()
    val extraServicesCategoriesFlow = DataFlow.uninitialized<List<TechnicalServiceCategory>>()

    var unreadMessagesCount by mutableStateOf(0)

    /**
     * Stays true until an active place arrives, and is then recomputed from that place's roles on
     * every places emission.
     */
    var canRequestExtraServices by mutableStateOf(true)

    init {
        consumptionPlacesFlow.execute { flow, _ ->
            consumptionPlacesService.consumptionPlaces.collect { places ->
                flow.success(places)
                // With no active place, nothing is loaded and canRequestExtraServices keeps its
                // previous value.
                places.activePlace?.let {
                    loadDivisions(it.id, it.clientId)

                    // Merges the permissions of all roles. For example, roles holding [X] and
                    // [REQUEST_EXTRA_SERVICES] give true, while a place with no roles gives an
                    // empty list and false.
                    canRequestExtraServices = it.roles.map { role -> role.permissions }.flatten()
                        .contains(ConsumptionPlacePermissionType.REQUEST_EXTRA_SERVICES)
                }
            }
        }

        // Mirrors each unread count into Compose state so the UI recomposes.
        launch { messagesService.unreadMessages.values.collect { unreadMessagesCount = it } }

        launch {
            // Only TechnicalCategoriesException reaches the categories flow as a failure;
            // cancellation and any other error are skipped here.
            extraServicesErrorInterceptor.errors().collect {
                when (it.throwable) {
                    is CancellationException -> return@collect
                    is TechnicalCategoriesException -> {
                        extraServicesCategoriesFlow.failure(it.throwable)
                    }
                    else -> return@collect
                }
            }
        }

        // Categories are fetched once, when the view model is created, and are not tied to the
        // active place.
        extraServicesCategoriesFlow.executeManaged { _, _ ->
            technicalServicesService.getExtraServicesCategories()
        }
    }

    /**
     * Each retry marks its flow as loading first. The reloaded data then arrives through the
     * collectors started in loadDivisions or the setup methods, so a retry has an effect only
     * after those collectors have been started.
     */
    fun retryDivisions(placeId: String, clientId: String) {
        divisionsFlow.loading()
        consumptionPlacesService.reloadDivisions(placeId, clientId)
    }

    fun retryInspection(placeId: String, clientId: String, pod: String?) {
        installationServicesFlow.loading()
        technicalServicesService.reloadInspection(placeId, clientId, pod)
    }

    fun retryAgreement(placeId: String, clientId: String, pod: String?) {
        agreementFlow.loading()
        technicalServicesService.reloadServicesAgreement(placeId, clientId, pod)
    }

    fun retryOngoingExtraServices(placeId: String, clientId: String, pod: String?) {
        ongoingExtraServicesFlow.loading()
        technicalServicesService.reloadOngoingExtraServices(placeId, clientId, pod)
    }

    /**
     * Passes reload as true, and loadDivisions forwards that flag to all three dependent loads.
     */
    fun reload(placeId: String, clientId: String) {
        loadDivisions(placeId, clientId, true)
    }

    /**
     * The new place comes back through the consumptionPlaces collector in init, which then calls
     * loadDivisions.
     */
    fun changeActivePlace(placeId: String, clientId: String) {
        consumptionPlacesService.changeActiveConsumptionPlace(placeId, clientId)
    }

    /**
     * Retries through the interceptor rather than calling getExtraServicesCategories again.
     */
    fun retryExtraServices() {
        extraServicesCategoriesFlow.loading()
        extraServicesErrorInterceptor.retryAll()
    }

    /**
     * The three dependent flows are reset before the divisions load, so data from the previous
     * place is cleared while the new place loads.
     */
    private fun loadDivisions(placeId: String, clientId: String, reload: Boolean = false) {
        agreementFlow.reset()
        installationServicesFlow.reset()
        ongoingExtraServicesFlow.reset()
        divisionsFlow.execute { flow, scope ->
            consumptionPlacesService.getDivisions(placeId, clientId, reload).apply {
                // Wraps each error with the place and client ids, so a retry can be issued for
                // that same place.
                errors.onEach {
                    flow.failure(
                        TechnicalServicesDivisionsException(placeId, clientId, it)
                    )
                }.launchIn(scope)

                // Takes the pod of the first gas division only. With no divisions or an empty gas
                // list, the pod is null, the flow succeeds with null, and the three setups still
                // run with a null pod.
                values.onEach { divisions ->
                    val podValue = divisions?.gasDivisions?.firstOrNull()?.pod
                    // A place without a gas installation succeeds with no value
                    if (podValue != null) {
                        flow.success(Unit)
                    } else {
                        flow.success(null)
                    }

                    // The dependent loads restart on every divisions emission, each with the same
                    // reload flag.
                    setupInspection(placeId, clientId, podValue, reload)
                    setupAgreement(placeId, clientId, podValue, reload)
                    setupOngoingExtraServices(placeId, clientId, podValue, reload)
                }.launchIn(scope)
            }
        }
    }

    private fun setupInspection(
        placeId: String,
        clientId: String,
        pod: String?,
        reload: Boolean = false
    ) {
        installationServicesFlow.execute { _, scope ->
            technicalServicesService.getInstallationServicesFlow(
                placeId,
                clientId,
                pod,
                reload
            ).apply {
                values.onEach {
                    // A null value resets the flow instead of reporting success.
                    it?.let {
                        installationServicesFlow.success(
                            InstallationServicesViewModel(
                                InspectionViewModel(context, it.inspection),
                                it.commonInstallation?.let { it1 ->
                                    CommonInstallationViewModel(
                                        context,
                                        it1
                                    )
                                }
                            )
                        )
                    } ?: installationServicesFlow.reset()
                }.launchIn(scope)
                // The error is wrapped with the place, client and pod, which match the arguments
                // retryInspection takes.
                errors.onEach {
                    installationServicesFlow.failure(InspectionLoadException(placeId, clientId, pod, it))
                }.launchIn(scope)
            }
        }
    }

    private fun setupAgreement(
        placeId: String,
        clientId: String,
        pod: String?,
        reload: Boolean = false
    ) {
        agreementFlow.execute { _, scope ->
            technicalServicesService.getServicesAgreementFlow(
                placeId,
                clientId,
                pod,
                reload
            ).apply {
                // Passes a null agreement through as success, unlike the other loads, which reset
                // on null.
                values.onEach { agreementFlow.success(it) }.launchIn(scope)
                // This call suspends, so the values collector must be launched before it;
                // otherwise values would not be collected until the error flow finished.
                errors.collect {
                    agreementFlow.failure(
                        TechnicalServicesAgreementLoadException(placeId, clientId, pod, it)
                    )
                }
            }
        }
    }

    private fun setupOngoingExtraServices(
        placeId: String,
        clientId: String,
        pod: String?,
        reload: Boolean = false
    ) {
        ongoingExtraServicesFlow.execute { _, scope ->
            technicalServicesService.getOngoingExtraServicesFlow(
                placeId,
                clientId,
                pod,
                reload
            ).apply {
                // A null list resets the flow, while an empty list succeeds with no items.
                values.onEach { values ->
                    values?.let { list ->
                        ongoingExtraServicesFlow.success(list.map { OngoingExtraServiceItemViewModel(context, it) })
                    } ?: ongoingExtraServicesFlow.reset()
                }.launchIn(scope)

                errors.onEach {
                    // Carries the place, client and pod so that retryOngoingExtraServices can be
                    // called with the same values.
                    ongoingExtraServicesFlow.failure(OngoingExtraServicesLoadException(placeId, clientId, pod, it))
                }.launchIn(scope)
            }
        }
    }
}
