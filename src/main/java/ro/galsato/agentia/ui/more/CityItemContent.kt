package ro.galsato.agentia.ui.more

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ro.galsato.agentia.models.SearchCity

/**
 * Renders one city row at a given index of the list it was built with.
 */
private class CityItemContent(
    private val items: List<SearchCity>,
    private val onSelectCity: (SearchCity) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val city = items[index]
        // Keyed on callback and city, so the click handler is rebuilt only when either changes.
        val onClick = remember(onSelectCity, city) { SelectCityAction(onSelectCity, city) }
        SearchDropdownOption(city, onClick)
    }
}
