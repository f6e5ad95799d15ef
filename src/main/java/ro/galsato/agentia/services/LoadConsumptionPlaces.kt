/*
 * Fetches consumption places and builds a state whose current place is the first one. It reports
 * client analytics from that first place's contract accounts. It then cancels any earlier watcher
 * job and starts one coroutine per place under a new job. Each coroutine watches that place's
 * balance and flags unpaid invoices on the returned state object, so the flags can still change
 * after this returns.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ro.galsato.agentia.models.ContractAccountClassType

/**
 * Load consumption places from the API, update analytics user properties
 * and start background unpaid-invoice alert checks.
 */
internal suspend fun ConsumptionPlacesService.loadConsumptionPlaces(): ConsumptionPlacesState {
    val places = placesApi.getConsumptionPlaces()
    analyticsService.setUserProperty("is_client", AnalyticsUserProperties.formatBoolean(places.isNotEmpty()))
    analyticsService.setUserProperty("places_total", places.size.toString())
    // With an empty list this is null, so only is_client (false) and places_total (0) get set.
    val currentPlace = places.firstOrNull()
    val state = ConsumptionPlacesState(places, currentPlace)
    currentPlace?.let { firstPlace ->
        val accounts = firstPlace.contractAccounts

        val isCompany = accounts.any { it.isCompany }
        val hasAsClassAccount =
            accounts.any { it.accountClass == ContractAccountClassType.AS.type }

        val hasGreenBillAccount = accounts.any { it.hasGreenBill }
        analyticsService.setUserProperty(
            "email_invoice_status",
            if (hasGreenBillAccount) "activated" else "not_activated"
        )
        analyticsService.setUserProperty("client_type_pj", AnalyticsUserProperties.formatBoolean(isCompany))
        analyticsService.setUserProperty("client_type_pf", AnalyticsUserProperties.formatBoolean(!isCompany))
        analyticsService.setUserProperty("client_type_as", AnalyticsUserProperties.formatBoolean(hasAsClassAccount))
    }
    // Observe place balances for unpaid-invoice alerts
    job?.cancel()
    // A supervisor parent keeps one place's failing watcher from cancelling the others.
    job = SupervisorJob()
    state.places.forEach { place ->
        GlobalScope.launch(job!!) {
            loadPlaceInvoicesAlert(place, state)
        }
    }
    return state
}
