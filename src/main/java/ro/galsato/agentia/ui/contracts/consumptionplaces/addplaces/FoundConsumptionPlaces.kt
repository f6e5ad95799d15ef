/*
 * Groups a client's identifiers with the consumption place rows found for them.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

data class FoundConsumptionPlaces(
    val clientId: String,
    val clientPersonalNumber: String,
    val places: List<ConsumptionPlaceItemViewModel>
)
