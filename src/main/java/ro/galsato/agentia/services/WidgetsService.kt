/*
 * Caches green bill status flows and contextual offer lists per consumption place and client, and
 * empties both caches whenever the login state turns false. Green bill reads share one reactive
 * flow per place and client, which activation and deactivation reload before awaiting a reload of
 * the place alerts. Offers are requested with a profile built from the place's divisions, index
 * reading windows and gas inspection data, and the first result is kept until logout.
 */
package ro.galsato.agentia.services

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import ro.galsato.agentia.api.endpoints.WidgetsApi
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.GreenBillInitStatus
import ro.galsato.agentia.models.GreenBillStatus
import ro.galsato.agentia.models.InspectionType
import ro.galsato.agentia.models.Offer
import ro.galsato.agentia.utils.ReactiveValueFlow
import ro.galsato.agentia.utils.awaitResult
import ro.galsato.agentia.utils.reactive

@Singleton
class WidgetsService @Inject constructor(
    private val widgetsApi: WidgetsApi,
    private val userService: UserService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val indexService: IndexService,
    private val technicalServicesService: TechnicalServicesService
) {
    /**
     * One reactive flow per place and client pair, so every caller of the green bill methods
     * shares the same source and the same reload.
     */
    internal val greenBillFlows: ConcurrentMap<GreenBillStatusConfig, ReactiveValueFlow<List<GreenBillStatus>>> = ConcurrentHashMap()
    /**
     * Holds finished offer lists rather than flows; nothing here refreshes an entry, so it stays
     * until the logout clear.
     */
    internal val offersFlows: ConcurrentMap<OffersConfig, List<Offer>> = ConcurrentHashMap()

    init {
        // The collector runs in GlobalScope for as long as the process lives, and each false login
        // state empties both caches.
        GlobalScope.launch {
            userService.loginState().collect {
                if (!it) {
                    greenBillFlows.clear()
                    offersFlows.clear()
                }
            }
        }
    }

    private fun getGreenBillReactiveFlow(consumptionPlaceId: String, clientId: String): ReactiveValueFlow<List<GreenBillStatus>> {
        val config = GreenBillStatusConfig(consumptionPlaceId, clientId)
        return greenBillFlows[config] ?: reactive(GlobalScope) { widgetsApi.getGreenBill(consumptionPlaceId, clientId) }.let {
            // If another thread stored a flow first, putIfAbsent returns that flow and the one
            // just built is dropped, so callers always get the stored instance.
            greenBillFlows.putIfAbsent(config, it) ?: it
        }
    }

    fun getGreenBillStatuses(consumptionPlaceId: String, clientId: String): Flow<List<GreenBillStatus>> =
        getGreenBillReactiveFlow(consumptionPlaceId, clientId)

    fun reloadGreenBillStatuses(consumptionPlaceId: String, clientId: String) {
        getGreenBillReactiveFlow(consumptionPlaceId, clientId).reload()
    }

    /**
     * Lists with no entry for the contract account produce no emission, because mapNotNull skips
     * the null instead of passing it on.
     */
    fun getGreenBillStatus(consumptionPlaceId: String, contractAccountNumber: String, clientId: String) =
        getGreenBillReactiveFlow(consumptionPlaceId, clientId).mapNotNull { it.find { it.contractAccountNumber == contractAccountNumber } }

    suspend fun initGreenBill(email: String, clientId: String, token: String?): GreenBillInitStatus = widgetsApi.initGreenBill(email, clientId, token)

    suspend fun activateGreenBill(consumptionPlaceId: String, clientId: String, contractAccountNumbers: List<String>, email: String,
                                  termsAgreement: Boolean, activationToken: String, activationCode: String?): String =
        widgetsApi.activateGreenBill(consumptionPlaceId, clientId, contractAccountNumbers, email, termsAgreement, activationToken, activationCode).orEmpty().also {
            getGreenBillReactiveFlow(consumptionPlaceId, clientId).reload()
            consumptionPlacesService.awaitReloadPlaceAlerts(consumptionPlaceId, clientId)
        }


    suspend fun getGreenBillDeactivationReasons(contractAccountNumber: String) =
        widgetsApi.getGreenBillDeactivationReasons(contractAccountNumber)

    suspend fun deactivateGreenBill(consumptionPlaceId: String, clientId: String, contractAccountNumbers: List<String>,
                                    message: String, reason: String) =
        widgetsApi.deactivateGreenBill(consumptionPlaceId, clientId, contractAccountNumbers, message, reason).also {
            getGreenBillReactiveFlow(consumptionPlaceId, clientId).reload()
            consumptionPlacesService.awaitReloadPlaceAlerts(consumptionPlaceId, clientId)
        }

    private suspend fun getContextualizedOffersReactiveFlow(consumptionPlace: AccountConsumptionPlace): List<Offer> {
        // The marketing agreement comes from the first contract account alone, and first() throws
        // when the place has no contract accounts.
        val marketingAgreement = consumptionPlace.contractAccounts.first().marketingAgreement
        // A failed divisions lookup gives null, which leaves divisionTypes empty and both
        // submission flags null.
        val divisions = consumptionPlacesService.getDivisions(consumptionPlace.id, consumptionPlace.clientId).awaitResult().getOrNull()
        val today = LocalDate.now()

        // Null means the division is absent or unknown, while false means it exists but today is
        // outside the reading window or the window dates are missing.
        var isGasIndexSubmissionOpen: Boolean? = null
        var isElectricityIndexSubmissionOpen: Boolean? = null
        val divisionTypes = mutableListOf<String>()
        if (divisions != null) {
            if (divisions.gasDivisions.isNotEmpty()) {
                divisionTypes.add("GAZ")
                val index = indexService.getIndexFlow(
                    consumptionPlace.id,
                    consumptionPlace.clientId,
                    divisions.gasDivisions.first().id.toString(),
                    ContractDivision.GAS, null
                ).awaitResult().getOrNull()
                val nextReadStartDate = index?.installation?.nextReadStartDate
                val nextReadEndDate = index?.installation?.nextReadEndDate
                // Both window ends are inclusive: for a window from day 1 to day 10, day 10 gives
                // true and day 11 gives false.
                isGasIndexSubmissionOpen = nextReadStartDate != null && nextReadEndDate != null &&
                        (today >= nextReadStartDate && today <= nextReadEndDate)
            }
            if (divisions.electricityDivisions.isNotEmpty()) {
                divisionTypes.add("ELEC")
                // Unlike the gas lookup, this one passes the first meter of the first electricity
                // division, or null when it has none.
                val index = indexService.getIndexFlow(consumptionPlace.id, consumptionPlace.clientId,
                    divisions.electricityDivisions.first().id.toString(),
                    ContractDivision.ELECTRICITY, divisions.electricityDivisions.first().meterIds.firstOrNull()
                ).awaitResult().getOrNull()
                val nextReadStartDate = index?.installation?.nextReadStartDate
                val nextReadEndDate = index?.installation?.nextReadEndDate
                isElectricityIndexSubmissionOpen = nextReadStartDate != null && nextReadEndDate != null &&
                        (today >= nextReadStartDate && today <= nextReadEndDate)
            }
        }
        // The inspection is looked up only when the first gas division has a pod.
        val inspection = if (divisions?.gasDivisions?.firstOrNull()?.pod != null) {
            technicalServicesService.getSimplifiedInspectionFlow(consumptionPlace.id,
                consumptionPlace.clientId, divisions.gasDivisions.first().pod!!).awaitResult().getOrNull()
        } else null
        var verificationDetermined: LocalDate? = null
        var revisionDetermined: LocalDate? = null
        if (inspection != null) {
            // Only REVISION or VERIFICATION sets a next inspection date, and any other type leaves
            // both determined dates null.
            when (inspection.type) {
                InspectionType.REVISION -> revisionDetermined = inspection.nextInspectionDate
                InspectionType.VERIFICATION -> verificationDetermined = inspection.nextInspectionDate
                else -> {}
            }
        }
        val config = OffersConfig(consumptionPlace)
        // The cache is checked only after the divisions, index and inspection lookups above, so
        // those lookups run on every call, even when a cached list is returned.
        return offersFlows[config]
            ?: widgetsApi.getContextualizedOffers(marketingAgreement,
            consumptionPlace.contractAccounts.map { it.accountClass }.distinct(),
            divisionTypes, consumptionPlace.address.district, consumptionPlace.contractAccounts.all { it.hasGreenBill },
            divisions?.hasTechnicalServicesContract, isGasIndexSubmissionOpen, isElectricityIndexSubmissionOpen,
            inspection?.lastVerificationDate, inspection?.lastRevisionDate,
            verificationDetermined, revisionDetermined)
                .let {
                    // As with green bill flows, a concurrent first insert wins and its list is the
                    // one returned.
                    offersFlows.putIfAbsent(config, it) ?: it
                }
    }

    suspend fun getContextualizedOffers(consumptionPlace: AccountConsumptionPlace): List<Offer> =
        getContextualizedOffersReactiveFlow(consumptionPlace)

    /**
     * Generic offers are fetched on every call and are not cached.
     */
    suspend fun getOffers(): List<Offer> = widgetsApi.getGenericOffers()
}
