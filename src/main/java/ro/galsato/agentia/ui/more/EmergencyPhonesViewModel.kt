/*
 * Feeds an emergency-phones screen with three data streams: the user's consumption places, cities
 * matching a typed search, and distribution providers for a chosen place or address. Text written
 * to searchQueryFlow starts a city search once typing has paused for one second and the trimmed
 * text has at least three characters. Choosing a place or an address cancels any running city
 * search and loads providers into providersFlow. A 404 from the provider lookup becomes an empty
 * list, and other errors are rethrown with the place or address attached.
 */
package ro.galsato.agentia.ui.more

import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import net.zenvevik.apiclient.HttpCodeException
import ro.galsato.agentia.models.ContractConsumptionPlace
import ro.galsato.agentia.models.ContractDivision
import ro.galsato.agentia.models.DistributionProvider
import ro.galsato.agentia.models.SearchCity
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.services.SupportService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

class EmergencyPhonesViewModel @Inject constructor(
    private val userService: UserService,
    private val supportService: SupportService,
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {
    val placesFlow = DataFlow.uninitialized<List<ContractConsumptionPlace>?>()
    val citiesFlow = DataFlow.uninitialized<List<SearchCity>>()
    val providersFlow = DataFlow.uninitialized<List<DistributionProvider>>()
    val searchQueryFlow = MutableStateFlow("")
    private var searchCitiesJob: Job? = null

    init {
        launch {
            // The filter checks the trimmed text, but the untrimmed term is what gets searched.
            // For example, "  ab " (two characters once trimmed) is dropped, while " abc" passes
            // unchanged.
            searchQueryFlow
                .debounce(1000)
                .filter { it.trim().length >= 3 }
                .collect { term ->
                    searchCities(term)
                }
        }

        launch {
            // When logged in, each emission from the places source replaces the current value.
            // Otherwise a single null stands for "no places".
            placesFlow.execute { flow, _ ->
                if (userService.loggedIn) {
                    consumptionPlacesService.contractConsumptionPlaces.collect {
                        flow.success(it)
                    }
                } else {
                    flow.success(null)
                }
            }
        }
    }

    private fun searchCities(query: String) {
        // The previous search is cancelled first, so only the newest query's search stays active.
        searchCitiesJob?.cancel()
        searchCitiesJob = citiesFlow.executeManaged { _, _ ->
            supportService.searchCities(query)
        }
    }

    fun selectConsumptionPlace(placeId: String, city: String, division: ContractDivision) {
        // A place has been chosen, so any ongoing city search is stopped.
        searchCitiesJob?.cancel()
        providersFlow.executeManaged { _, _ ->
            var providers: List<DistributionProvider> = emptyList()
            try {
                providers = consumptionPlacesService.getDistributionProvidersForPlace(placeId)
                // The event is logged only when the lookup returns without throwing.
                analyticsService.logEvent("emergency_providers_select") {
                    value("city", city)
                    value("division", division.value)
                }
            } catch (e: Exception) {
                // Only the exception's cause is checked for the 404 code. Any other failure is
                // rethrown with the place id and city attached.
                val cause = e.cause
                // A 404 means there are no providers, not a failure
                if (cause is HttpCodeException && cause.code == 404) {
                    providers = emptyList()
                } else {
                    throw EmergencyProvidersPlaceException(placeId, city, e)
                }
            }
            return@executeManaged providers
        }
    }

    fun selectAddress(districtCode: String, city: String, division: ContractDivision) {
        searchCitiesJob?.cancel()
        // Same flow as selectConsumptionPlace, but the lookup uses the district code and city, and
        // it logs a different event name.
        providersFlow.executeManaged { _, _ ->
            var providers: List<DistributionProvider> = emptyList()
            try {
                providers =
                    consumptionPlacesService.getDistributionProvidersForAddress(districtCode, city)
                analyticsService.logEvent("emergency_providers_search") {
                    value("city", city)
                    value("division", division.value)
                }
            } catch (e: Exception) {
                val cause = e.cause
                // A 404 means there are no providers, not a failure
                if (cause is HttpCodeException && cause.code == 404) {
                    providers = emptyList()
                } else {
                    throw EmergencyProvidersAddressException(districtCode, city, e)
                }
            }
            return@executeManaged providers
        }
    }
}
