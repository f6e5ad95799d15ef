/*
 * Composes one ContractDivision for each entry in a place's divisions, in list order. A place with
 * no divisions emits nothing.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.runtime.Composable

private class PlaceDivisionsContent(
    private val place: ConsumptionPlaceItemViewModel
) {
    @Composable
    operator fun invoke() {
        for (item in place.divisions) {
            ContractDivision(division = item)
        }
    }

}
