package ro.galsato.agentia.ui.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ro.galsato.agentia.models.ContractConsumptionPlace

/**
 * Renders the row at an index and reports a click with that row's own place.
 */
class ConsumptionPlacesItemContent(
    private val items: List<ContractConsumptionPlace>,
    private val onPlaceClick: (ContractConsumptionPlace) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Captured here so the click callback reports the same place that was drawn.
        val item = items[index]
        ConsumptionPlaceItem(
            consumptionPlace = item,
            onClick = { onPlaceClick(item) }
        )
    }
}
