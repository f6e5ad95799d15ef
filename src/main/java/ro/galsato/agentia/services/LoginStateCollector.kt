/*
 * Acts only on a false (logged-out) value: it clears both cached place flows and the divisions
 * map, and sets the is_client and has_account analytics properties to false, so the next login
 * starts from fresh data.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that resets cached data on logout and resets the client analytics user properties.
 */
internal class LoginStateCollector(
    private val service: ConsumptionPlacesService
) : FlowCollector<Boolean> {
    override suspend fun emit(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            service.consumptionPlacesFlow.reset()
            service.contractConsumptionPlacesFlow.reset()
            service.analyticsService.setUserProperty("is_client", AnalyticsUserProperties.formatBoolean(false))
            service.analyticsService.setUserProperty("has_account", AnalyticsUserProperties.formatBoolean(false))
            service.divisionsFlows.clear()
        }
    }
}
