/*
 * Renders one consumption-place row of the lazy list, looking up the Address by index in the list
 * given at construction.
 */
package ro.galsato.agentia.ui.greenbill.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.models.Address
import ro.galsato.agentia.ui.greenbill.activation.GreenBillConsumptionPlaceItemView

class GreenBillItemContent(private val items: List<Address>) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // An index outside 0 until items.size throws IndexOutOfBoundsException, so the list's item
        // count must match this list.
        val consumptionPlace = items[index]
        GreenBillConsumptionPlaceItemView(
            consumptionPlace,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 10.dp),
        )
    }
}
