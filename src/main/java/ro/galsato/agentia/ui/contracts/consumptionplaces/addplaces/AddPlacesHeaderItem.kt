package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

private class AddPlacesHeaderItem(
    private val places: List<ConsumptionPlaceItemViewModel>
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // A header flag is set at 100 or more places, e.g. 99 gives false and 100 gives true.
        AddPlacesHeader(overThreshold = places.size >= 100)
    }
}
