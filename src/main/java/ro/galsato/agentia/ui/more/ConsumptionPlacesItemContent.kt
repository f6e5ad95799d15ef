/*
 * Renders one row of the consumption places list. The item at the given index is shown as a
 * tappable alias over its district and city, and a tap passes that place to the click handler.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.ContractConsumptionPlace

@Composable
fun LazyItemScope.ConsumptionPlacesItemContent(
    items: List<ContractConsumptionPlace>,
    onPlaceClick: (ContractConsumptionPlace) -> Unit,
    index: Int,
) {
    // The index must lie within items.
    val item = items[index]
    ConsumptionPlaceItem(
        consumptionPlace = item,
        onClick = { onPlaceClick(item) }
    )
}

/**
 * One consumption place of the user: its alias over its address.
 */
@Composable
private fun ConsumptionPlaceItem(consumptionPlace: ContractConsumptionPlace, onClick: () -> Unit) {
    // Because clickable comes before padding, the whole padded row reacts to taps, not only the
    // text.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp)) {
        Text(text = consumptionPlace.alias, color = colorResource(R.color.text_primary), fontSize = 14.sp, fontWeight = FontWeight.Bold)
        // This label uses a comma and a space, while picking a place fills the search field
        // without the space.
        Text(text = "${consumptionPlace.address.district}, ${consumptionPlace.address.city}", color = colorResource(R.color.text_secondary), fontSize = 12.sp)
    }
}
