/*
 * Shows the city search results as a white list under the search field. The list comes from the
 * cities state. Each row gets a remembered SelectCityAction wrapped around one shared
 * CitySelectedAction. The list's height follows how many cities there are.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.models.SearchCity
import ro.galsato.agentia.ui.views.fields.FieldStateImpl
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.successOrNull

@Composable
internal fun AnimatedVisibilityScope.CityDropdownContent(
    citiesState: DataState<List<SearchCity>>,
    searchFieldState: FieldStateImpl,
    onResetCitiesState: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
    onSelectAddress: (String, String) -> Unit
) {
    // Any state that yields no list gives an empty list, so the dropdown is drawn with zero
    // height.
    val cities = citiesState.successOrNull.orEmpty()

    // A new CitySelectedAction is built on each composition and shared by every row.
    SearchOptionsDropdown(
        Modifier
            .padding(top = 56.dp, start = 24.dp, end = 24.dp)
            .height(
                when {
                    // Rows count as 64dp each, so two cities give 128dp and none give 0dp. From
                    // three cities on, the height stays at 164dp and further rows are reached by
                    // scrolling.
                    cities.size >= 3 -> 164.dp
                    else -> (cities.size * 64).dp
                }
            ),
        cities,
        CitySelectedAction(
            searchFieldState = searchFieldState,
            onResetCitiesState = onResetCitiesState,
            keyboardController = keyboardController,
            focusManager = focusManager,
            onSelectAddress = onSelectAddress
        )
    )
}

/**
 * The city results under the search field, one row per city.
 */
@Composable
private fun SearchOptionsDropdown(modifier: Modifier, cities: List<SearchCity>, onSelectCity: (SearchCity) -> Unit) {
    LazyColumn(modifier = modifier.fillMaxWidth().background(Color.White)) {
        // No key is given, so rows are keyed by position and each row reads its city from the list
        // by index.
        items(cities.size) { index -> CityItemContent(cities, onSelectCity, index) }
    }
}
