/*
 * Looks up a client's consumption places, then adds the chosen ones to the account, recording
 * analytics along the way. The lookup result is stored in placesFlow, and the add step reads the
 * client identifiers back from it. This means the lookup must succeed before an add can finish.
 * After adding, either a green-bill activation event is emitted or the added count is published to
 * addPlacesFlow.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import javax.inject.Inject

import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.ConsumptionPlacesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.reset
import ro.galsato.agentia.utils.success

class AddConsumptionPlacesViewModel @Inject constructor(
    private val consumptionPlacesService: ConsumptionPlacesService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<AddConsumptionPlacesEvent>() {

    /**
     * Holds the last lookup result; the add step waits on it.
     */
    val placesFlow = DataFlow.uninitialized<FoundConsumptionPlaces>()

    /**
     * Whatever the block yields becomes the result tracked through placesFlow.
     */
    fun findConsumptionPlaces(clientId: String, clientPersonalNumber: String) = executeManaged(placesFlow) {
        val foundPlaces = consumptionPlacesService.findConsumptionPlaces(clientId, clientPersonalNumber)
        val places = foundPlaces
            .map {
                // With one place found, it is also expanded, so the user sees it without any
                // action.
                ConsumptionPlaceItemViewModel(it).also {
                    // A single found place is preselected and its checkbox hidden
                    if (foundPlaces.size == 1) {
                        it.selected = true
                        it.expanded = true
                        it.selectedCheckboxHidden = true
                    }
                }
            }
        // Keeps the identifiers used for the lookup, so the later add uses them rather than any
        // values on the items.
        FoundConsumptionPlaces(clientId, clientPersonalNumber, places)
    }

    val addPlacesFlow = DataFlow.uninitialized<Int>()

    fun addConsumptionPlacesToAccount(
        newClient: Boolean,
        selectedConsumptionPlaces: List<ConsumptionPlaceItemViewModel>,
        greenBillTermsAgreement: Boolean
    ) = execute(addPlacesFlow) {
        try {
            // Suspends until a lookup has succeeded.
            val places = placesFlow.awaitSuccess()

            val selectedPlaces = selectedConsumptionPlaces.map { it.toSelectedConsumptionPlace() }
            consumptionPlacesService.addConsumptionPlacesToAccount(
                places.clientId,
                places.clientPersonalNumber,
                selectedPlaces
            )

            analyticsService.logEvent("add_consumption_place") {
                value(
                    "places_number",
                    "${selectedPlaces.size}/${places.places.size}"
                )
                // Integer division rounds down: 2 of 3 places gives 66.
                value(
                    "places_percent",
                    (selectedPlaces.size * 100 / places.places.size).toString()
                )
                value("places_total", places.places.size.toString())
                value("places_added", selectedPlaces.size.toString())
                value(
                    "source",
                    if (newClient) "flow_create_account" else "flow_add_consumption_places"
                )
            }
            // One event is logged per selected place that has a non-empty alias.
            selectedPlaces.filter { it.alias.isNotEmpty() }.forEach {
                analyticsService.logEvent("update_alias_consumption_place") {
                    value("action_type", "add")
                    value(
                        "source",
                        if (newClient) "flow_create_account" else "flow_add_consumption_places"
                    )
                }
            }

            if (greenBillTermsAgreement) {
                selectedConsumptionPlaces.firstOrNull()?.let {
                    // The email is null when the place has no green-bill statuses.
                    val greenBillEmail = it.greenBillStatuses?.firstOrNull()?.email
                    emitEvent(
                        AddConsumptionPlacesEvent.ActivateGreenBill(
                            it.id,
                            it.clientId,
                            greenBillEmail
                        )
                    )
                }
                // Only the first selected place is handed to activation; the add result is reset
                // rather than given a count.
                this.reset()
            } else {
                this.success(selectedPlaces.size)
            }
        } catch (e: Exception) {
            // The error is logged and then rethrown, so the failure still reaches execute's
            // handling.
            analyticsService.logEvent("err_consumption_place") {
                value(
                    "source",
                    if (newClient) "flow_create_account" else "flow_add_consumption_places"
                )
            }
            throw e
        }
    }
}
