/*
 * Draws the add-places list header and turns its warning on once the list holds at least 100
 * places, so 99 shows none.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class AddPlacesHeaderItem(
    private val places: List<ConsumptionPlaceItemViewModel>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        AddPlacesHeader(showWarning = places.size >= 100)
    }
}
