/*
 * Turns one entry of the city results into a clickable text row. CityItemContent picks the city by
 * index and wraps the selection callback in a remembered SelectCityAction, which
 * SearchDropdownOption fires when the row is tapped.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ro.galsato.agentia.R
import ro.galsato.agentia.models.SearchCity

@Composable
internal fun LazyItemScope.CityItemContent(
    items: List<SearchCity>,
    onSelectCity: (SearchCity) -> Unit,
    index: Int
) {
    // The index must lie within items; the dropdown only passes indices below the list size.
    val city = items[index]
    // A new action is made only when the callback or the city changes.
    val onClick = remember(onSelectCity, city) { SelectCityAction(onSelectCity, city) }
    SearchDropdownOption(city, onClick)
}

/**
 * One city row of the search results; the whole row is the click target.
 */
@Composable
internal fun SearchDropdownOption(city: SearchCity, onClick: () -> Unit, modifier: Modifier = Modifier.fillMaxWidth()) {
    // clickable comes before padding, so the padded area also reacts to taps.
    Text(
        text = city.title,
        modifier = modifier.clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 20.dp),
        color = colorResource(R.color.text_primary),
        fontSize = 14.sp,
    )
}
