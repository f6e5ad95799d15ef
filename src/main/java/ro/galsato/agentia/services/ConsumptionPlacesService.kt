/*
 * Keeps the user's consumption places in cached flows and changes them through
 * ConsumptionPlacesApi. The cached flows hold the place list, the contract places, per-place
 * divisions and alerts, and icon options. Every call that changes a place calls the API first and
 * then reloads the cached flows, so collectors see the server's new state. Divisions and alerts
 * get one flow per place id and client id pair. Each flow is created on the first request, kept in
 * a concurrent map and reused after that. Choosing an active place rewrites the cached state and
 * sends analytics user properties taken from that place's contracts, and login changes start a
 * fresh reload.
 */
package ro.galsato.agentia.services

import javax.inject.Inject
import javax.inject.Singleton
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ro.galsato.agentia.api.endpoints.ConsumptionPlacesApi
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.ConsumptionPlace
import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.models.ContractAccountClassType
import ro.galsato.agentia.models.ContractConsumptionPlace
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.models.PlaceAlert
import ro.galsato.agentia.models.SelectedConsumptionPlace
import ro.galsato.agentia.utils.CachedValueFlow
import ro.galsato.agentia.utils.MutableCachedFlow
import ro.galsato.agentia.utils.ReactiveValueFlow
import ro.galsato.agentia.utils.ReadableMutableCachedFlow
import ro.galsato.agentia.utils.cachedIn
import ro.galsato.agentia.utils.mutableCachedFlow
import ro.galsato.agentia.utils.reactive
import ro.galsato.agentia.utils.withInterceptor

@Singleton
class ConsumptionPlacesService @Inject constructor(
    internal val placesApi: ConsumptionPlacesApi,
    private val userService: UserService,
    private val downloadService: DownloadService,
    internal val partnersService: PartnersService,
    internal val analyticsService: AnalyticsService,
    internal val invoicesService: InvoicesService
) {

    internal var job: Job? = null

    suspend fun findConsumptionPlaces(
        clientId: String,
        clientPersonalNumber: String
    ): List<ConsumptionPlace> {

        return placesApi.findConsumptionPlaces(clientId, clientPersonalNumber)
    }

    suspend fun addConsumptionPlacesToAccount(
        clientId: String,
        clientPersonalNumber: String,
        selectedConsumptionPlaces: List<SelectedConsumptionPlace>
    ) {

        // The reloads run only after the API call returns and run one after the other. They are
        // not wrapped in NonCancellable, so cancelling the caller between steps skips the
        // remaining reloads.
        placesApi.addConsumptionPlacesToAccount(clientId, clientPersonalNumber, selectedConsumptionPlaces)
        reloadAllPlaces()
        partnersService.reloadPartners()
    }

    /**
     * Shared in GlobalScope for the whole service lifetime. Load errors go through
     * generalErrorInterceptor instead of reaching each collector.
     */
    internal val consumptionPlacesFlow: ReactiveValueFlow<ConsumptionPlacesState> = reactive(GlobalScope) {
        withInterceptor(generalErrorInterceptor) {
            loadConsumptionPlaces()
        }
    }

    val consumptionPlaces: Flow<ConsumptionPlacesState>
        get() = consumptionPlacesFlow

    internal val contractConsumptionPlacesFlow: ReactiveValueFlow<List<ContractConsumptionPlace>> = reactive(GlobalScope) {
        withInterceptor(generalErrorInterceptor) {
            placesApi.getContractConsumptionPlaces()
        }
    }

    val contractConsumptionPlaces: Flow<List<ContractConsumptionPlace>>
        get() = contractConsumptionPlacesFlow

    /**
     * Reads only the current cached state and does not trigger a load. A place matches only when
     * both id and clientId are equal, though the error message names only the id. No match throws
     * IllegalStateException from error().
     */
    suspend fun getConsumptionPlace(id: String, clientId: String): AccountConsumptionPlace {
        return consumptionPlaces
            .first()
            .places
            .find { it.id == id && it.clientId == clientId }
            ?: error("No consumption place for id $id")
    }

    suspend fun getContractConsumptionPlace(id: String, clientId: String): ContractConsumptionPlace {
        return contractConsumptionPlaces
            .first()
            .find { it.id == id && it.clientId == clientId }
            ?: error("No consumption place for id $id")
    }

    fun changeActiveConsumptionPlace(id: String, clientId: String) {
        GlobalScope.launch {
            // The new selection is applied on top of the current cached state; if no place matches
            // both id and clientId (one just deleted, or a reload under way), the selection stays
            // unchanged.
            val currentState = consumptionPlacesFlow.first()
            val newPlace = currentState.places.firstOrNull { it.id == id && it.clientId == clientId } ?: return@launch
            consumptionPlacesFlow.update(currentState.copy(activePlace = newPlace))

            // For example, one company contract plus one private contract gives client_type_pj
            // true and client_type_pf false. The private flag is only the negation of the business
            // flag, so a place with no contracts reports pf true, pj false and as false.
            val contracts = newPlace.contractAccounts
            val hasBusinessClient = contracts.any { it.isCompany }
            val hasPrivateClient = !hasBusinessClient
            val hasASClient = contracts.any { it.accountClass == ContractAccountClassType.AS.type }
            val isGreenBillActivated = contracts.any { it.hasGreenBill }
            analyticsService.setUserProperty(
                "email_invoice_status",
                if (isGreenBillActivated) "activated" else "not_activated"
            )
            analyticsService.setUserProperty(
                "client_type_pj",
                AnalyticsUserProperties.formatBoolean(hasBusinessClient)
            )
            analyticsService.setUserProperty(
                "client_type_pf",
                AnalyticsUserProperties.formatBoolean(hasPrivateClient)
            )
            analyticsService.setUserProperty(
                "client_type_as",
                AnalyticsUserProperties.formatBoolean(hasASClient)
            )
        }
    }

    /**
     * Keyed by the place id and client id pair, so each pair shares one cached flow across all
     * callers. ConcurrentHashMap lets callers on different threads use the same map.
     */
    internal val divisionsFlows: ConcurrentMap<
            DivisionsConfig,
            MutableCachedFlow<
                    DivisionsConfig,
                    ConsumptionPlaceDivisions?>> = ConcurrentHashMap()

    fun getDivisions(
        placeId: String,
        clientId: String,
        forceLoad: Boolean = false
    ): ReadableMutableCachedFlow<ConsumptionPlaceDivisions?> {
        val config = DivisionsConfig(placeId, clientId)
        // getOrPut on a ConcurrentMap can run the factory more than once under contention, but
        // only one flow is stored and returned.
        val flow = divisionsFlows
            .getOrPut(config) {
                mutableCachedFlow { divisionsConfig ->
                    flow {
                        collectDivisions(this, divisionsConfig)
                    }
                }
            }
        // The load starts in the background and the flow is returned at once. Collectors may
        // therefore see the cached or empty value before the load finishes, and forceLoad is
        // passed through to load.
        GlobalScope.launch {
            flow.load(config, forceLoad)
        }
        return flow
    }

    /**
     * Does nothing if getDivisions was never called for this pair, because no flow exists yet to
     * reload. The reload runs in the background and does not return its result.
     */
    fun reloadDivisions(placeId: String, clientId: String) {
        val config = DivisionsConfig(placeId, clientId)
        divisionsFlows[config]?.let { flow ->
            GlobalScope.launch {
                flow.reload()
            }
        }
    }

    suspend fun getIconOptions(): ConsumptionPlaceIconOptions {
        return iconOptions.get()
    }

    suspend fun changeConsumptionPlaceAlias(placeId: String, clientId: String, alias: String) {
        placesApi.changeConsumptionPlaceAlias(placeId, clientId, alias)
        // NonCancellable lets the cache reload finish even if the caller is cancelled after the
        // API call succeeded, so the cache does not keep the old alias.
        withContext(NonCancellable) {
            reloadAllPlaces()
        }
    }

    suspend fun deleteConsumptionPlace(placeId: String, clientId: String) {
        placesApi.deleteConsumptionPlace(placeId, clientId)
        withContext(NonCancellable) {
            // Places are reloaded before invoices, and both run even if the caller is cancelled
            // after the delete reached the server.
            reloadAfterDelete()
            invoicesService.reloadAllInvoices()
        }
    }

    suspend fun changeConsumptionPlaceIcon(
        placeId: String,
        clientId: String,
        colorId: String,
        avatarId: String
    ) {
        placesApi.changeConsumptionPlaceIcon(placeId, clientId, colorId, avatarId)
        withContext(NonCancellable) {
            reloadAllPlaces()
        }
    }

    fun downloadContract(number: String, url: String) {
        // Takes a display title and a file name of the form number.pdf, so contract 123 is saved
        // as 123.pdf.
        downloadService.downloadFile(
            "MyEnergy - Contract $number",
            "$number.pdf",
            url
        )
    }

    suspend fun getDistributionProvidersForPlace(id: String): List<DistributionProvider> {
        return placesApi.getDistributionProvidersForPlace(id)
    }

    suspend fun getDistributionProvidersForAddress(
        districtCode: String,
        city: String
    ): List<DistributionProvider> {
        return placesApi.getDistributionProvidersForAddress(districtCode, city)
    }

    /**
     * The contract places reload starts only after the place list reload has returned.
     */
    internal suspend fun reloadAllPlaces() {
        consumptionPlacesFlow.awaitReload()
        contractConsumptionPlacesFlow.awaitReload()
    }

    private val placeAlertsFlows: ConcurrentMap<
            PlaceAlertsConfig,
            MutableCachedFlow<
                    String,
                    List<PlaceAlert>?>> = ConcurrentHashMap()

    fun getPlaceAlerts(
        placeId: String,
        clientId: String,
        forceLoad: Boolean = false
    ): ReadableMutableCachedFlow<List<PlaceAlert>?> {
        val config = PlaceAlertsConfig(placeId, clientId)
        // The fetch lambda uses the placeId and clientId captured when the entry was created.
        // These are the same values as the map key, so the String key passed to load is not used
        // by the lambda.
        val flow = placeAlertsFlows
            .getOrPut(config) {
                mutableCachedFlow { _ ->
                    flow {
                        emit(placesApi.getPlaceAlerts(placeId, clientId))
                    }
                }
            }
        GlobalScope.launch {
            flow.load(placeId, forceLoad)
        }
        return flow
    }

    /**
     * Starts the reload in the background and returns at once. It does nothing if no alerts flow
     * exists yet for this pair.
     */
    fun reloadPlaceAlerts(placeId: String, clientId: String) {
        val config = PlaceAlertsConfig(placeId, clientId)
        placeAlertsFlows[config]?.let { flow ->
            GlobalScope.launch {
                flow.reload()
            }
        }
    }

    /**
     * Unlike reloadPlaceAlerts, this suspends until the reload returns, so callers can rely on
     * fresh alerts afterwards. It also does nothing when no flow exists yet.
     */
    suspend fun awaitReloadPlaceAlerts(placeId: String, clientId: String) {
        val config = PlaceAlertsConfig(placeId, clientId)
        placeAlertsFlows[config]?.let { flow ->
            flow.reload()
        }
    }

    /**
     * Lazily cached in GlobalScope, so getIconOptions reuses one result instead of fetching on
     * every call.
     */
    private val iconOptions: CachedValueFlow<ConsumptionPlaceIconOptions> = cachedIn(GlobalScope) {
        withInterceptor(generalErrorInterceptor) {
            fetchIconOptions()
        }
    }

    init {
        // Reload the places whenever the login state changes
        GlobalScope.launch {
            var job: Job? = null
            // Each login state emission cancels the reload started by the previous emission, which
            // is tracked in a local variable. Logging out therefore stops an in-flight reload, and
            // two quick logged-in emissions leave only the second reload running.
            userService.loginState().collect { loggedIn ->
                job?.cancel()
                if (loggedIn) {
                    job = GlobalScope.launch {
                        reloadAllPlaces()
                    }
                }
            }
        }
    }
}
