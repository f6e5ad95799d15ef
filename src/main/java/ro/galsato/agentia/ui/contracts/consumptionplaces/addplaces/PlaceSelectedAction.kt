/*
 * Reacts to one place's checkbox change by passing the whole place list, that place and its new
 * checked value to checkContractAccountNumbers.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

internal class PlaceSelectedAction(
    private val places: List<ConsumptionPlaceItemViewModel>
) : (ConsumptionPlaceItemViewModel, Boolean) -> Unit {
    override fun invoke(place: ConsumptionPlaceItemViewModel, selected: Boolean) {
        checkContractAccountNumbers(
            places = places,
            place = place,
            isChecked = selected
        )
    }
}
