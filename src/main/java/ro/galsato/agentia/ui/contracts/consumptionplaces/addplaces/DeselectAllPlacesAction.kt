/*
 * Clears the selected flag on every place in the shared list after closing the options dropdown;
 * an empty list only closes it.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.runtime.MutableState

internal class DeselectAllPlacesAction(
    private val places: List<ConsumptionPlaceItemViewModel>,
    private val showOptionsDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        showOptionsDropdown.value = false
        places.forEach { it.selected = false }
    }
}
