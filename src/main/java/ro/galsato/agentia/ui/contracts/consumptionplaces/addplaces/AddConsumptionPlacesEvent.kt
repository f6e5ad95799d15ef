/*
 * Sealed event type with one case carrying place and client ids and an optional email.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

sealed class AddConsumptionPlacesEvent {
    data class ActivateGreenBill(val placeId: String, val clientId: String, val email: String?) : AddConsumptionPlacesEvent()
}
