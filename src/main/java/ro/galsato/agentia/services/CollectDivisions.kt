/*
 * Fetches a place's gas and electricity divisions, adds meter ids to each electricity division,
 * sets two analytics user properties for which services exist, and emits the combined result once
 * to the collector.
 */
package ro.galsato.agentia.services

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.models.ConsumptionPlaceDivisions
import ro.galsato.agentia.utils.LOG

internal suspend fun ConsumptionPlacesService.collectDivisions(
    collector: FlowCollector<ConsumptionPlaceDivisions>,
    config: DivisionsConfig
) {
    val result = placesApi.getDivisions(
        consumptionPlaceId = config.placeId,
        clientId = config.clientId,
    )
    // Meter lookup is best effort: any exception from it is logged and reported, and the divisions
    // are emitted without meter ids instead of failing the load. An exception from getDivisions
    // above is not caught here.
    val electricityDivisionsWithMeters = try {
        if (result.electricityDivisions.isNotEmpty()) {
            val meterIds = placesApi.getInstallationsMeterIds(
                consumptionPlaceId = config.placeId,
                clientId = config.clientId,
                installationIds = result.electricityDivisions.map { it.id.toString() }
            )
            // Matching uses the division id as a string, so division 7 takes meterIds["7"], and an
            // id missing from the map gets an empty list.
            result.electricityDivisions.map { division ->
                division.copy(
                    meterIds = meterIds[division.id.toString()] ?: emptyList()
                )
            }
        } else {
            result.electricityDivisions
        }
    } catch (e: Exception) {
        LOG.e(e)
        Firebase.crashlytics.recordException(e)
        // if an error occurs while loading meterIds, we have to be able to present
        // the division anyway with an empty meterIds list
        result.electricityDivisions
    }

    analyticsService.setUserProperty(
        name = "customer_services_gaz",
        value = AnalyticsUserProperties.formatBoolean(result.gasDivisions.isNotEmpty())
    )
    analyticsService.setUserProperty(
        name = "customer_services_elec",
        value = AnalyticsUserProperties.formatBoolean(result.electricityDivisions.isNotEmpty())
    )

    collector.emit(result.copy(electricityDivisions = electricityDivisionsWithMeters))
}
