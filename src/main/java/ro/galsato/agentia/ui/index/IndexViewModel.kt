package ro.galsato.agentia.ui.index

import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.EnergySavingTips
import ro.galsato.agentia.models.division
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.FeedbackService
import ro.galsato.agentia.services.IndexService
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.services.TooltipsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.isInternalIndexDeeplink
import ro.galsato.agentia.ui.support.feedback.RateAppViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.LOG
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

/**
 * ViewModel responsible for loading and holding the indexes state.
 */
class IndexViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    internal val indexService: IndexService,
    private val messagesService: MessagesService,
    private val tooltipsService: TooltipsService,
    private val supportService: SupportService,
    private val feedbackService: FeedbackService,
    internal val analyticsService: AnalyticsService
) : BaseViewModel<IndexEvents>() {

    /**
     * These stay set until the divisions of the target place load. When the loaded divisions
     * already contain the requested division, it is selected directly without using these fields.
     */
    internal var divisionToPreSelect: ContractDivision? = null
    internal var installationToPreSelect: String? = null

    // Flows
    val deepLinkProcessingFlow: DataFlow<Unit> = DataFlow.uninitialized()
    val consumptionPlacesFlow: DataFlow<ConsumptionPlacesState> = DataFlow.uninitialized()
    /**
     * This flow starts in loading, unlike the others, because consumption places are loaded from
     * init and the divisions always follow them.
     */
    val divisionsFlow: DataFlow<IndexDivisionsViewModel> = DataFlow.loading()
    val gasIndexFlow: DataFlow<IndexInfoState> = DataFlow.uninitialized()
    val electricityIndexFlow: DataFlow<IndexInfoState> = DataFlow.uninitialized()
    val sendGasIndexFlow: DataFlow<ContractDivision> = DataFlow.uninitialized()
    val sendElectricityIndexFlow: DataFlow<ContractDivision> = DataFlow.uninitialized()
    val gasEnergySavingTipsFlow: DataFlow<EnergySavingTips> = DataFlow.uninitialized()
    val electricityEnergySavingTipsFlow: DataFlow<EnergySavingTips> = DataFlow.uninitialized()
    val consumptionGraphFlow: DataFlow<ConsumptionGraphDivisionsInfo> = DataFlow.uninitialized()

    var unreadMessagesCount by mutableStateOf(0)

    val rateAppViewModel: RateAppViewModel =
        RateAppViewModel(coroutineContext, supportService, feedbackService, analyticsService)

    val shouldShowGraphTutorial: Boolean get() = indexService.shouldShowGraphTutorial

    val shouldShowRateAppDialog: Boolean get() = feedbackService.getShouldShowRateAppDialog()

    var flashlight by mutableStateOf(false)

    var shouldShowTooltip by mutableStateOf(tooltipsService.shouldShowIndexTabSwitchTooltip)


    /**
     * Consumption places load first and the divisions depend on them. The unread message count
     * keeps updating for as long as the view model's scope is alive.
     */
    init {
        loadConsumptionPlaces()
        launch {
            val messages = messagesService.unreadMessages
            messages.values.collect {
                unreadMessagesCount = it
            }
        }
    }

    /**
     * Processes an internal deep link.
     * @param deepLink The deep link to be processed.
     */
    fun handleDeepLink(deepLink: Uri) {
        // Internal index links carry a division. Any other link is looked up by its installation
        // query parameter. A link with neither a known division nor an installation is ignored.
        if (deepLink.isInternalIndexDeeplink()) {
            val division = deepLink.getQueryParameter("division")
            if (division != null) {
                val divisionType = division.division
                if (divisionType != null) {
                    val currentState = divisionsFlow.value.successOrNull
                    // If the divisions are still loading or failed, currentState is null and the
                    // comparison is false, so the division is stored for pre-selection instead.
                    if (currentState?.divisions?.any { it.division == divisionType } == true
                    ) {
                        // the division is already loaded, so it is selected directly
                        currentState.selectedDivision =
                            currentState.divisions.first { it.division == divisionType }
                    } else {
                        // The stored division is applied once the divisions load.
                        divisionToPreSelect = divisionType
                    }
                }

            }

        } else {
            // With no installation parameter, nothing is launched and the processing flow stays
            // untouched.
            deepLink.getQueryParameter("installation")?.let { deepLinkInstallation ->
                execute(deepLinkProcessingFlow) { flow, _ ->
                    try {
                        // Only the first value emitted by the contract places is read. The deep
                        // link is resolved against that one snapshot and no later updates are
                        // watched.
                        consumptionPlacesService.contractConsumptionPlaces.first()
                            .firstOrNull { place ->
                                place.contracts.any { it.installation == deepLinkInstallation }
                            }?.let { place ->
                                val contract = place.contracts
                                    .first { it.installation == deepLinkInstallation }

                                val currentState = divisionsFlow.value.successOrNull
                                // The selection is changed in place only when the divisions
                                // already shown belong to the deep-linked place. Otherwise the
                                // place is switched, and the division and installation are kept
                                // for the new divisions to pick up.
                                if (currentState?.placeId == place.id) {
                                    currentState.selectedDivision =
                                        currentState.divisions
                                            .first { it.division == contract.division }
                                    // The division is set first because the meter installation is
                                    // chosen from the meter installations of the division just
                                    // selected.
                                    currentState.selectedDivision.selectedMeterInstallation =
                                        currentState.selectedDivision.meterInstallations
                                            .first { it.installationId == deepLinkInstallation }
                                } else {
                                    // if the active place is not the place to preselect
                                    // set the division and installation to pre-select
                                    divisionToPreSelect = contract.division
                                    // Both pre-select values are stored before changeActivePlace
                                    // is called, so they are already set when the new place's
                                    // divisions arrive.
                                    installationToPreSelect = deepLinkInstallation
                                    changeActivePlace(place.id, place.clientId)
                                }

                            }

                    } catch (e: Exception) {
                        // A deep link that cannot be resolved is recorded and logged and nothing
                        // else happens. The current selection stays as it was.
                        Firebase.crashlytics.recordException(e)
                        LOG.e(e)
                    } finally {
                        // The processing flow is reset whether the lookup found a place, found
                        // none or failed, so a deep link never leaves it in a loading or error
                        // state.
                        flow.reset()
                    }
                }
            }

        }
    }

    private fun loadConsumptionPlaces() {
        execute(consumptionPlacesFlow) { flow, _ ->
            consumptionPlacesService.consumptionPlaces
                .collect(ConsumptionPlacesCollector(flow, this@IndexViewModel))
        }
    }

    /**
     * Loads the divisions for the given place and client.
     * @param placeId the id of the place to load the divisions for
     * @param clientId the id of the client to load the divisions for
     */
    internal fun loadPlaceDivisions(placeId: String, clientId: String) {
        execute(divisionsFlow) { flow, scope ->
            val flows = consumptionPlacesService.getDivisions(placeId, clientId)
            // Errors and values are collected on separate coroutines in the same scope, so both
            // keep running together for the lifetime of this execute call.
            flows.errors.onEach(PlaceDivisionsFailureHandler(flow, placeId, clientId)::invoke)
                .launchIn(scope)

            flows.values.filterNotNull()
                .onEach(PlaceDivisionsLoader(placeId, this@IndexViewModel, flow, clientId)::invoke)
                .launchIn(scope)
        }
    }

    fun retryDivisions(placeId: String, clientId: String) {
        // The flow is put back into loading before the reload, because the reload itself is picked
        // up by the collectors already running.
        divisionsFlow.loading()
        consumptionPlacesService.reloadDivisions(placeId, clientId)
    }

    /**
     * Loads the index for the gas division.
     * @param placeId the id of the place to load the index for
     * @param clientId the id of the client to load the index for
     * @param meterInstallation the selected meter installation to load the index for
     */
    internal fun loadGasIndex(
        placeId: String,
        clientId: String,
        meterInstallation: MeterInstallationViewModel
    ) {
        execute(gasIndexFlow) { flow, scope ->
            val index = indexService.getIndexFlow(
                placeId,
                clientId,
                meterInstallation.installationId,
                ContractDivision.GAS
            )

            index.errors.onEach(GasIndexFailureHandler(flow, placeId, clientId, meterInstallation)::invoke)
                .launchIn(scope)

            index.values.onEach(GasIndexSuccessHandler(flow, meterInstallation)::invoke).launchIn(scope)
        }
    }

    /**
     * Loads the index for the electricity division.
     * @param placeId the id of the place to load the index for
     * @param clientId the id of the client to load the index for
     * @param meterInstallation the selected electricity meter installation
     */
    internal fun loadElectricityIndex(
        placeId: String,
        clientId: String,
        meterInstallation: MeterInstallationViewModel
    ) {
        execute(electricityIndexFlow) { flow, scope ->
            val index = indexService.getIndexFlow(
                placeId,
                clientId,
                meterInstallation.installationId,
                ContractDivision.ELECTRICITY,
                meterInstallation.selectedMeterId
            )
            index.errors
                .onEach(ElectricityIndexFailureHandler(flow, placeId, clientId, meterInstallation)::invoke)
                .launchIn(scope)

            index.values.onEach(ElectricityIndexSuccessHandler(flow, meterInstallation)::invoke)
                .launchIn(scope)
        }
    }

    fun retryIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        division: ContractDivision,
        meterId: String?
    ) {
        when (division) {
            // The when covers every ContractDivision, so adding a division makes this fail to
            // compile until it is handled here.
            ContractDivision.GAS -> gasIndexFlow.loading()
            ContractDivision.ELECTRICITY -> electricityIndexFlow.loading()
        }
        // Only the matching index flow was set to loading above; the reloaded result reaches it
        // through the collectors started in loadGasIndex or loadElectricityIndex.
        indexService.reloadIndex(placeId, clientId, installationId, division, meterId)
    }

    /**
     * Loads the consumption graph for both gas and electricity divisions.
     * @param placeId the id of the place to load the consumption graph for
     * @param clientId the id of the client to load the consumption graph for
     */
    fun loadConsumptionGraph(
        placeId: String,
        clientId: String
    ) {
        executeManaged(consumptionGraphFlow) { _, _ ->
            try {
                val graph = indexService.getConsumptionGraph(placeId, clientId)
                // Months with no gas value are dropped, so the gas and electricity series can
                // differ in length. For example, three months where only two have gas give two gas
                // points and three electricity points.
                val gas = ConsumptionGraphInfo(
                    graph
                        .filter { it.gasConsumption != null }
                        .map { GraphValueMonth(it.date, it.gasConsumption!!) })

                val electricity = ConsumptionGraphInfo(
                    graph
                        .filter { it.electricityConsumption != null }
                        .map { GraphValueMonth(it.date, it.electricityConsumption!!) })
                ConsumptionGraphDivisionsInfo(gas, electricity)
            } catch (e: Exception) {
                // Coroutine cancellation is rethrown unchanged so it stays cancellation; any other
                // failure is wrapped with the place and client ids, so the flow's error state
                // records which graph failed.
                if (e is CancellationException) throw e
                else throw GraphLoadException(placeId, clientId, e)
            }
        }
    }

    /**
     * Changes the active place. Once the data changes, the view model will be notified.
     * @param placeId the id of the place to change to
     */
    fun changeActivePlace(placeId: String, clientId: String) {
        consumptionPlacesService.changeActiveConsumptionPlace(placeId, clientId)
    }

    /**
     * Sends the index for the given installation and division.
     * @param installationId the id of the installation to send the index for
     * @param division the division of the installation to send the index for
     * @param index the index to send
     * @param lastIndex the last index of the current division/meter installation
     * @param meterId the id of the meter installation to send the index for
     */
    fun sendIndex(
        installationId: String, division: ContractDivision,
        index: Long, lastIndex: Long, meterId: String?
    ) {
        // Each division has its own send flow, so sending gas and sending electricity report their
        // state separately.
        val action = when (division) {
            ContractDivision.GAS -> sendGasIndexFlow
            ContractDivision.ELECTRICITY -> sendElectricityIndexFlow
        }

        execute(
            action, SendIndexSuspendLambda(
                division, this, installationId,
                index, meterId, lastIndex
            )::invoke
        )
    }

    fun setGraphTutorialShown() {
        indexService.setGraphTutorialShown()
    }

    fun setTooltipShown(shouldSave: Boolean) {
        // The tooltip is hidden for this screen right away. Whether it stays hidden later is
        // decided by shouldSave.
        shouldShowTooltip = false
        tooltipsService.setIndexTabSwitchTooltipShown(shouldSave)
    }

    /**
     * Handles the selection of a meter installation for a specific division.
     *
     * This method is called when a user selects a meter installation for either gas or
     * electricity,
     * and it loads the corresponding index data. It acts as a router to the appropriate
     * load method
     * based on the provided division.
     *
     * @param placeId The ID of the consumption place
     * @param clientId The ID of the client
     * @param division The energy division (gas or electricity) for which the meter was selected
     * @param meterInstallation The selected meter installation
     *
     * The actual index loading behavior is delegated to the specialized loadGasIndex or
     * loadElectricityIndex methods.
     */
    fun selectMeterInstallation(
        placeId: String, clientId: String,
        division: ContractDivision,
        meterInstallation: MeterInstallationViewModel
    ) {
        when (division) {
            ContractDivision.GAS -> loadGasIndex(placeId, clientId, meterInstallation)
            ContractDivision.ELECTRICITY -> loadElectricityIndex(
                placeId,
                clientId,
                meterInstallation
            )
        }
    }

    internal fun loadGasEnergySavingTips(placeId: String, installationId: String) {
        execute(gasEnergySavingTipsFlow) { flow, _ ->
            val result =
                indexService.getEnergySavingTips(placeId, installationId, ContractDivision.GAS)

            flow.success(result)
        }
    }

    internal fun loadElectricityEnergySavingTips(placeId: String, installationId: String) {
        execute(electricityEnergySavingTipsFlow) { flow, _ ->
            val result =
                indexService.getEnergySavingTips(placeId, installationId, ContractDivision.ELECTRICITY)

            flow.success(result)
        }
    }

    fun updateFeedbackDialogActions() {
        feedbackService.updateRateAppActions()
    }
}
