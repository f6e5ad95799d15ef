/*
 * Backs the dashboard screen by turning service streams into observable widget states: balance,
 * alerts, gas and electricity indexes, a simplified inspection and offers. The init block follows
 * the consumption-places stream and the unread-message count for the whole life of the view model.
 * Each load method opens a service stream and attaches separate error and value handlers to one
 * scope. The retry methods put a widget back into loading and ask the service to reload, so new
 * results come through the subscription the load method already opened. loadIndexAndInspection
 * cancels every index and inspection job before it starts, so a previous place cannot write into
 * the shared flows.
 */
package ro.galsato.agentia.ui.dashboard

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.ConsumptionPlacePermissionType
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.models.Offer
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.ConsumptionPlacesState
import ro.galsato.agentia.services.IndexService
import ro.galsato.agentia.services.InvoicesService
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.services.TechnicalServicesService
import ro.galsato.agentia.services.TooltipsService
import ro.galsato.agentia.services.WidgetsService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.ui.invoices.BalanceViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.SimplifiedInspectionViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

class DashboardViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val technicalServicesService: TechnicalServicesService,
    private val widgetsService: WidgetsService,
    private val indexService: IndexService,
    private val invoicesService: InvoicesService,
    private val messagesService: MessagesService,
    private val tooltipsService: TooltipsService
) : BaseViewModel<Any>() {

    /**
     * Jobs are kept so loadIndexAndInspection can cancel them; divisionsJob is assigned only
     * there, while the index and inspection jobs are replaced by their own loaders.
     */
    private var divisionsJob: Job? = null
    private var electricityIndexJob: Job? = null
    private var gasIndexJob: Job? = null
    private var inspectionJob: Job? = null

    /**
     * Every widget flow starts uninitialized until its loader runs; the index and inspection flows
     * allow null.
     */
    val consumptionPlacesFlow: DataFlow<ConsumptionPlacesState> = DataFlow.uninitialized()
    val balanceFlow: DataFlow<BalanceViewModel> = DataFlow.uninitialized()
    val alertsFlow: DataFlow<List<PlaceAlert>> = DataFlow.uninitialized()
    val gasIndexFlow: DataFlow<DashboardIndexInfoViewModel?> = DataFlow.uninitialized()
    val electricityIndexFlow: DataFlow<DashboardIndexInfoViewModel?> = DataFlow.uninitialized()
    val simplifiedInspectionFlow: DataFlow<SimplifiedInspectionViewModel?> = DataFlow.uninitialized()
    val offersFlow: DataFlow<List<Offer>> = DataFlow.uninitialized()

    /**
     * Compose state, so screens that read these values recompose when they change;
     * shouldShowTooltip takes the service's answer once, at construction.
     */
    var unreadMessagesCount by mutableStateOf(0)
    var shouldShowTooltip by mutableStateOf(tooltipsService.shouldShowChangeConsumptionPlaceTooltip)

    init {
        // This collects for the lifetime of the view model. Every state from the service replaces
        // the current value and loads the active place's widgets.
        execute(consumptionPlacesFlow) { flow, _ ->
            consumptionPlacesService.consumptionPlaces.collect(PlacesStateCollector(flow, this@DashboardViewModel))
        }

        // Plain launch with no DataFlow, so only the latest count is kept and there is no loading
        // or error state for it.
        launch {
            messagesService.unreadMessages.values.collect { count ->
                unreadMessagesCount = count
            }
        }
    }

    /**
     * The returned job is stored so a later loadIndexAndInspection can cancel this collection.
     */
    internal fun setupInspection(placeId: String, clientId: String, pod: String?, reload: Boolean = false) {
        inspectionJob = execute(simplifiedInspectionFlow) { _, scope ->
            with(technicalServicesService.getSimplifiedInspectionFlow(placeId, clientId, pod, reload)) {
                values.onEach(SetupInspectionSuccessHandler(this@DashboardViewModel)::invoke).launchIn(scope)
                // The error handler receives place, client and pod, the same arguments needed to
                // repeat this request.
                errors.onEach(SetupInspectionErrorHandler(this@DashboardViewModel, placeId, clientId, pod)::invoke)
                    .launchIn(scope)
            }
        }
    }

    internal fun loadBalance(
        placeId: String,
        clientId: String,
        contractAccountNumbers: List<String>,
        accountClass: String,
        reload: Boolean = false
    ) {
        // This job is not stored or cancelled first, so each call adds another set of collectors
        // in its own scope.
        execute(balanceFlow) { flow, scope ->
            val place = consumptionPlacesService.getConsumptionPlace(placeId, clientId)
            // Payment is allowed if any role of the place grants PAY_BILLS; for example, roles
            // with [VIEW] and [PAY_BILLS] give true. The value is computed once per call, not per
            // emission.
            val canPay = place.roles.map { it.permissions }
                .flatten().contains(ConsumptionPlacePermissionType.PAY_BILLS)
            val balances = invoicesService.getBalanceFlow(contractAccountNumbers, true, reload)
            val divisions = consumptionPlacesService.getDivisions(placeId, clientId, reload)

            // A divisions failure and a balance failure each carry what their retry needs.
            divisions.errors.onEach(BalanceFailure(this@DashboardViewModel, placeId, clientId)::invoke).launchIn(scope)
            balances.errors.onEach(
                BalanceAccountsFailure(this@DashboardViewModel, contractAccountNumbers, clientId, accountClass)::invoke
            ).launchIn(scope)

            // combine waits until both the balance and non-null divisions have emitted, then
            // re-runs on a new value from either; a null divisions value is dropped rather than
            // ending the pair.
            combine(balances.values, divisions.values.filterNotNull(), BalanceWithDivisions()::invoke)
                .onEach(BalanceSuccess(flow, canPay, accountClass)::invoke).launchIn(scope)
        }
    }

    /**
     * This does not resubscribe, so the result relies on the balance collection started by
     * loadBalance still being active.
     */
    fun retryBalance(contractAccountNumbers: List<String>) {
        balanceFlow.loading()
        invoicesService.reloadBalance(contractAccountNumbers)
    }

    internal fun loadAlerts(placeId: String, clientId: String, reload: Boolean = false) {
        execute(alertsFlow) { flow, scope ->
            with(consumptionPlacesService.getPlaceAlerts(placeId, clientId, reload)) {
                errors.onEach(PlaceAlertsFailure(flow, placeId, clientId)::invoke).launchIn(scope)

                // Null alert values are skipped, so the flow stays in its last state until real
                // data arrives.
                values.filterNotNull().onEach(AlertsSuccess(flow)::invoke).launchIn(scope)
            }
        }
    }

    fun retryAlerts(placeId: String, clientId: String) {
        alertsFlow.loading()
        consumptionPlacesService.reloadPlaceAlerts(placeId, clientId)
    }

    /**
     * Cancelling all four jobs before relaunching keeps stale loaders from a previous place or
     * request from overwriting the index and inspection flows.
     */
    internal fun loadIndexAndInspection(placeId: String, clientId: String, reload: Boolean = false) {
        divisionsJob?.cancel()
        gasIndexJob?.cancel()
        electricityIndexJob?.cancel()
        inspectionJob?.cancel()
        divisionsJob = launch {
            // All three widgets are marked loading before divisions are fetched, since each
            // depends on the divisions result.
            gasIndexFlow.loading()
            electricityIndexFlow.loading()
            simplifiedInspectionFlow.loading()

            with(consumptionPlacesService.getDivisions(placeId, clientId, reload)) {
                this.errors.onEach(LoadIndexAndInspectionErrorHandler(this@DashboardViewModel, placeId, clientId)::invoke)
                    .launchIn(this@launch)

                // Each emission of divisions restarts the matching loaders, and each loader
                // replaces its stored job.
                values.filterNotNull()
                    .onEach(LoadIndexAndInspectionDivisionsHandler(this@DashboardViewModel, placeId, clientId, reload)::invoke)
                    .launchIn(this@launch)
            }
        }
    }

    /**
     * Balance is marked loading too, because loadBalance combines its values with the same
     * divisions stream.
     */
    fun retryDivisions(placeId: String, clientId: String) {
        gasIndexFlow.loading()
        electricityIndexFlow.loading()
        simplifiedInspectionFlow.loading()
        balanceFlow.loading()
        consumptionPlacesService.reloadDivisions(placeId, clientId)
    }

    /**
     * Errors of other types are ignored; the exception itself carries the place, client and pod
     * for the reload. The inspection flow is not marked loading here.
     */
    fun retryInspection(error: Throwable) {
        if (error !is InspectionLoadException) return
        with(error) {
            technicalServicesService.reloadSimplifiedInspection(placeId, clientId, pod)
        }
    }

    internal fun loadGasIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        divisionInstallations: List<DivisionInstallation>, reload: Boolean = false
    ) {
        // Unlike the electricity loader, no meter id is passed, and reload goes through the named
        // forceLoad argument.
        gasIndexJob = execute(gasIndexFlow) { flow, scope ->
            with(
                indexService.getIndexFlow(placeId, clientId, installationId, ContractDivision.GAS, forceLoad = reload)
            ) {
                errors.onEach(LoadGasIndexErrorHandler(flow, placeId, clientId, installationId, divisionInstallations)::invoke)
                    .launchIn(scope)

                values.onEach(LoadGasIndexSuccessHandler(flow, divisionInstallations)::invoke).launchIn(scope)
            }
        }
    }

    internal fun loadElectricityIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        divisionInstallations: List<DivisionInstallation>,
        reload: Boolean = false
    ) {
        electricityIndexJob = execute(electricityIndexFlow) { flow, scope ->
            with(
                indexService.getIndexFlow(
                    placeId, clientId, installationId, ContractDivision.ELECTRICITY,
                    divisionInstallations.first().meterIds.firstOrNull(), reload
                )
            ) {
                errors.onEach(ElectricityIndexFailure(flow, placeId, clientId, installationId, divisionInstallations)::invoke)
                    .launchIn(scope)

                values.onEach(ElectricityIndexSuccess(flow, divisionInstallations)::invoke).launchIn(scope)
            }
        }
    }

    fun retryIndex(
        placeId: String,
        clientId: String,
        installationId: String,
        division: ContractDivision,
        meterId: String?
    ) {
        // Only gas and electricity have a widget to mark as loading; any other division still
        // triggers the service reload.
        when (division) {
            ContractDivision.GAS -> gasIndexFlow.loading()
            ContractDivision.ELECTRICITY -> electricityIndexFlow.loading()
            else -> {}
        }

        indexService.reloadIndex(placeId, clientId, installationId, division, meterId)
    }

    /**
     * There is no reload flag or retry; the offers are wrapped directly as a success value.
     */
    internal fun loadOffers(consumptionPlace: AccountConsumptionPlace) {
        execute(offersFlow) { flow, _ ->
            flow.success(widgetsService.getContextualizedOffers(consumptionPlace))
        }
    }

    /**
     * Offers and the places stream are not refreshed here; only balance, alerts and the
     * divisions-driven widgets are forced to reload.
     */
    fun reload(placeId: String, contractAccountNumbers: List<String>, clientId: String, accountClass: String) {
        loadBalance(placeId, clientId, contractAccountNumbers, accountClass, reload = true)
        loadAlerts(placeId, clientId, reload = true)
        loadIndexAndInspection(placeId, clientId, reload = true)
    }

    /**
     * Nothing is returned; any change reaches the screen through the consumptionPlaces collection
     * started in init.
     */
    fun changeActivePlace(placeId: String, clientId: String) {
        consumptionPlacesService.changeActiveConsumptionPlace(placeId, clientId)
    }

    /**
     * The tooltip is hidden for this view model whatever shouldSave is; shouldSave is only passed
     * on to the service.
     */
    fun setTooltipShown(shouldSave: Boolean) {
        shouldShowTooltip = false
        tooltipsService.setChangeConsumptionPlaceTooltipShown(shouldSave)
    }
}
