/*
 * Keeps cached, observable technical-service data for each place, client and pod, and forwards
 * one-off requests to TechnicalServicesApi. Each get*Flow call builds a TechnicalServicesConfig
 * key, reuses or creates a flow in one of four concurrent maps, and starts a load in GlobalScope
 * without waiting for it. The caller gets the flow back at once and watches it for data. Two
 * app-wide caches hold the extra-service categories and all extra services, and a login-state
 * watcher empties every map and invalidates both caches on logout. Calls that change data go to
 * the API first, then refresh whichever matching cached flows exist.
 */
package ro.galsato.agentia.services

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import ro.galsato.agentia.api.endpoints.TechnicalServicesApi
import ro.galsato.agentia.models.AvailableProposalDates
import ro.galsato.agentia.models.InspectionServices
import ro.galsato.agentia.models.InstallationTechnicalServices
import ro.galsato.agentia.models.OngoingExtraService
import ro.galsato.agentia.models.SimplifiedInspection
import ro.galsato.agentia.models.TechnicalService
import ro.galsato.agentia.models.TechnicalServiceCategory
import ro.galsato.agentia.models.TechnicalServicePackage
import ro.galsato.agentia.models.TechnicalServicePackagesInfo
import ro.galsato.agentia.models.TechnicalServiceScheduleInfo
import ro.galsato.agentia.utils.CachedValueFlow
import ro.galsato.agentia.utils.cachedIn
import ro.galsato.agentia.utils.withInterceptor
import ro.galsato.agentia.utils.MutableCachedFlow
import ro.galsato.agentia.utils.ReadableMutableCachedFlow
import ro.galsato.agentia.utils.mutableCachedFlow

/**
 * A single instance means every caller shares the same maps, so two screens asking for the same
 * key observe one flow.
 */
@Singleton
class TechnicalServicesService
@Inject constructor(
    internal val technicalServicesApi: TechnicalServicesApi,
    private val userService: UserService,
) {
    // Holds one flow per key, created lazily by getInstallationServicesFlow. Keys built with a
    // null pod are separate entries from those built with a non-null pod.
    internal val inspectionFlows: ConcurrentMap<TechnicalServicesConfig, MutableCachedFlow<TechnicalServicesConfig, InstallationTechnicalServices?>> =
        ConcurrentHashMap()
    internal val simplifiedInspectionFlows: ConcurrentMap<TechnicalServicesConfig, MutableCachedFlow<TechnicalServicesConfig, SimplifiedInspection?>> =
        ConcurrentHashMap()
    internal val servicesAgreementStatusFlows: ConcurrentMap<TechnicalServicesConfig, MutableCachedFlow<TechnicalServicesConfig, ServicesPersonalDataAgreement?>> =
        ConcurrentHashMap()
    internal val ongoingExtraServicesFlows: ConcurrentMap<TechnicalServicesConfig, MutableCachedFlow<TechnicalServicesConfig, List<OngoingExtraService>?>> =
        ConcurrentHashMap()

    // Shared by all places and clients rather than keyed. It is loaded through
    // extraServicesErrorInterceptor and invalidated on logout in the init block.
    internal val extraServicesCategories: CachedValueFlow<List<TechnicalServiceCategory>> =
        cachedIn(GlobalScope) {
            withInterceptor(extraServicesErrorInterceptor) {
                loadExtraServicesCategories()
            }
        }

    // Maps a string key to that group's services. It is served from cache by getAllExtraServices,
    // unlike getExtraServices, which calls the API each time.
    private val extraServices: CachedValueFlow<Map<String, List<TechnicalService>>> =
        cachedIn(GlobalScope) {
            withInterceptor(extraServicesErrorInterceptor) {
                loadExtraServices()
            }
        }

    init {
        // Watch login state and reset the cached flows according to its changes
        GlobalScope.launch {
            // The collection runs for the singleton's whole life. Only a logged-out value acts, so
            // logging in changes nothing.
            userService.loginState().collect { isLoggedIn ->
                val isUserLoggedOut = !isLoggedIn
                if (isUserLoggedOut) {
                    // Clearing drops the map's references only: flows already returned to callers
                    // keep working, and the next get*Flow call for a key creates a fresh flow.
                    inspectionFlows.clear()
                    simplifiedInspectionFlows.clear()
                    servicesAgreementStatusFlows.clear()
                    ongoingExtraServicesFlows.clear()
                    extraServicesCategories.invalidate()
                    extraServices.invalidate()
                }
            }
        }
    }

    // InstallationTechnicalServices
    // -----------------------------
    fun getInstallationServicesFlow(
        placeId: String,
        clientId: String,
        pod: String?,
        forceLoad: Boolean = false
    ): ReadableMutableCachedFlow<InstallationTechnicalServices?> {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // Kotlin's ConcurrentMap.getOrPut never replaces an existing entry, so racing callers end
        // up with the same flow, though the factory lambda may still run for the loser.
        val flow = inspectionFlows.getOrPut(config) {
            // The lambda's config shadows the outer one, so the upstream flow is built from
            // whatever key is passed to load, not the captured value.
            mutableCachedFlow { config ->
                flow {
                    emitInstallationServices(config, this@TechnicalServicesService)
                }
            }
        }
        // The load is fired and forgotten, so the flow is returned before any value arrives and
        // load failures are not seen here.
        GlobalScope.launch {
            flow.load(config, forceLoad)
        }
        return flow
    }

    // SimplifiedInspection
    // --------------------
    fun getSimplifiedInspectionFlow(
        placeId: String,
        clientId: String,
        pod: String?,
        forceLoad: Boolean = false
    ): ReadableMutableCachedFlow<SimplifiedInspection?> {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        val flow = simplifiedInspectionFlows.getOrPut(config) {
            mutableCachedFlow { config ->
                flow {
                    emitSimplifiedInspection(config, this@TechnicalServicesService)
                }
            }
        }
        GlobalScope.launch {
            // Unlike the installation and ongoing-services getters, loading goes through the
            // helper loadSimplifiedInspection with the flow, key and forceLoad.
            loadSimplifiedInspection(flow, config, forceLoad)
        }
        return flow
    }

    fun reloadSimplifiedInspection(
        placeId: String,
        clientId: String,
        pod: String?,
    ) {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // Reloads only a flow that already exists for this key; with no entry nothing is created
        // or loaded.
        simplifiedInspectionFlows[config]?.also { flow ->
            GlobalScope.launch {
                flow.reload()
            }
        }
    }

    fun reloadInspection(
        placeId: String,
        clientId: String,
        pod: String?,
    ) {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // Same rule as reloadSimplifiedInspection: a missing key is a silent no-op.
        inspectionFlows[config]?.also { flow ->
            GlobalScope.launch {
                flow.reload()
            }
        }
    }

    // ServicesPersonalDataAgreement
    // -----------------------------
    fun getServicesAgreementFlow(
        placeId: String,
        clientId: String,
        pod: String?,
        forceLoad: Boolean = false
    ): ReadableMutableCachedFlow<ServicesPersonalDataAgreement?> {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        val flow = servicesAgreementStatusFlows.getOrPut(config) {
            mutableCachedFlow { config ->
                flow {
                    emitServicesAgreement(config, this@TechnicalServicesService)
                }
            }
        }
        GlobalScope.launch {
            loadServicesAgreement(flow, config, forceLoad)
        }
        return flow
    }

    fun reloadServicesAgreement(
        placeId: String,
        clientId: String,
        pod: String?
    ) {
        // A fire-and-forget wrapper around awaitReloadServicesAgreement that discards its result.
        GlobalScope.launch {
            awaitReloadServicesAgreement(placeId, clientId, pod)
        }
    }

    suspend fun awaitReloadServicesAgreement(
        placeId: String,
        clientId: String,
        pod: String?
    ): Result<ServicesPersonalDataAgreement?>? {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // Returns null when no flow is cached for the key, otherwise the Result of reload, so
        // callers can tell "nothing to reload" from a failed reload.
        return servicesAgreementStatusFlows[config]?.let { flow ->
            flow.reload()
        }
    }

    // OngoingExtraServices
    // --------------------
    fun getOngoingExtraServicesFlow(
        placeId: String,
        clientId: String,
        pod: String?,
        forceLoad: Boolean = false
    ): ReadableMutableCachedFlow<List<OngoingExtraService>?> {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // Also reached from getOngoingExtraService, so that lookup creates the flow and starts its
        // load when none exists.
        val flow = ongoingExtraServicesFlows.getOrPut(config) {
            mutableCachedFlow { config ->
                flow {
                    emitOngoingExtraServices(config, this@TechnicalServicesService)
                }
            }
        }
        GlobalScope.launch {
            flow.load(config, forceLoad)
        }
        return flow
    }

    fun reloadOngoingExtraServices(
        placeId: String,
        clientId: String,
        pod: String?,
    ) {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        ongoingExtraServicesFlows[config]?.also { flow ->
            GlobalScope.launch {
                flow.reload()
            }
        }
    }

    // API
    // ---

    suspend fun getInspectionServices(
        consumptionPlaceId: String,
        clientId: String,
        pod: String
    ): InspectionServices {
        return technicalServicesApi.getInspectionServices(consumptionPlaceId, clientId, pod)
    }

    suspend fun getAvailableProposalDates(): AvailableProposalDates {
        return technicalServicesApi.getAvailableProposalDates()
    }

    suspend fun requestTechnicalService(
        placeId: String,
        clientId: String,
        pod: String,
        phone: String,
        proposalDate: LocalDate,
        proposalInterval: String,
        services: List<TechnicalService>,
        packageCode: String?,
        packageName: String?
    ) {
        // The key only matches a cached flow whose place, client and pod are equal.
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // If this call throws, the exception propagates and the cached flows below are not
        // refreshed.
        technicalServicesApi.requestTechnicalService(
            consumptionPlaceId = placeId,
            pod = pod,
            clientId = clientId,
            phone = phone,
            proposalDate = proposalDate,
            interval = proposalInterval,
            services = services,
            packageCode = packageCode,
            packageName = packageName
        )
        // Both refreshes run in the caller's coroutine one after the other rather than being
        // launched. The simplified-inspection and agreement flows are not touched.
        inspectionFlows[config]?.load(config, force = true)
        ongoingExtraServicesFlows[config]?.load(config, force = true)
    }

    suspend fun acceptScheduleDate(
        placeId: String,
        clientId: String,
        pod: String,
        ospId: String,
        requestCommand: String,
        technicalServicePackage: TechnicalServicePackage?
    ) {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // Same order as requestTechnicalService: API call first, then a forced load of the
        // installation and ongoing-services flows for this key.
        technicalServicesApi.acceptScheduleDate(
            placeId = placeId,
            pod = pod,
            clientId = clientId,
            ospId = ospId,
            requestCommand = requestCommand,
            technicalServicePackage = technicalServicePackage
        )
        inspectionFlows[config]?.load(config, force = true)
        ongoingExtraServicesFlows[config]?.load(config, force = true)
    }

    suspend fun confirmAppointment(
        placeId: String,
        clientId: String,
        pod: String,
        ospId: String
    ) {
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // Follows the same API-then-refresh order, so a failed confirmation leaves cached data
        // unchanged.
        technicalServicesApi.confirmAppointment(
            placeId = placeId,
            pod = pod,
            clientId = clientId,
            ospId = ospId
        )
        inspectionFlows[config]?.load(config, force = true)
        ongoingExtraServicesFlows[config]?.load(config, force = true)
    }

    suspend fun getExtraServicesCategories(): List<TechnicalServiceCategory> {
        // Returns the cached list, so repeated calls do not hit the API until the cache is
        // invalidated on logout.
        return extraServicesCategories.get()
    }

    suspend fun getExtraServices(categoryId: String): List<TechnicalService> {
        // Bypasses every cache, so each call for a category is a fresh API request.
        return technicalServicesApi.getExtraServices(categoryId)
    }

    suspend fun getAllExtraServices(): Map<String, List<TechnicalService>> {
        return extraServices.get()
    }

    suspend fun getAvailableScheduleDates(
        placeId: String,
        clientId: String,
        pod: String,
        ospId: String,
        startDate: LocalDate,
        endDate: LocalDate
    ): TechnicalServiceScheduleInfo {
        // Arguments are passed positionally in the order placeId, pod, clientId, which is not this
        // method's parameter order.
        return technicalServicesApi.getAvailableScheduleDates(placeId, pod, clientId, ospId, startDate, endDate)
    }

    suspend fun updateServicesAgreementStatus(
        placeId: String,
        clientId: String,
        pod: String,
    ): Boolean {
        // The agreement flow is reloaded whatever the reply is, as long as the API call does not
        // throw.
        val reply = technicalServicesApi.updateServicesAgreementStatus(placeId, clientId, pod)
        val config = TechnicalServicesConfig(placeId, clientId, pod)
        // This waits for the reload inside the caller's coroutine, and a missing flow for the key
        // skips it.
        servicesAgreementStatusFlows[config]?.reload()
        return reply
    }

    suspend fun getOngoingExtraService(placeId: String, clientId: String, pod: String?, ospId: String?): OngoingExtraService {
        // Waits for the flow's first emitted value. If that value is null, the !! throws
        // NullPointerException, and if no item has the given ospId, first throws
        // NoSuchElementException.
        return getOngoingExtraServicesFlow(placeId, clientId, pod).values.first()?.first() { it.ospId == ospId }!!
    }

    suspend fun getTechnicalServicePackagesInfo(
        placeId: String,
        pod: String,
        clientId: String,
        ospId: String
    ): TechnicalServicePackagesInfo {
        // The API receives placeId, clientId, pod, ospId, while this method declares pod before
        // clientId, so callers must use this method's order.
        return technicalServicesApi.getTechnicalServicePackages(placeId, clientId, pod, ospId)
    }
}
