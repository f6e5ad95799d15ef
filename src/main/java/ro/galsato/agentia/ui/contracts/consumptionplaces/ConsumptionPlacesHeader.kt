/*
 * Shows the consumption places title and info text as a header item of a lazy list; being a
 * LazyItemScope extension, it is called from within a list item.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ro.galsato.agentia.R
import ro.galsato.agentia.ui.views.ScreenHeader

/*
 * Header item of the consumption places list.
 */
@Composable
fun LazyItemScope.ConsumptionPlacesHeader() {
    // Fills the list width, with 40dp above and 20dp below separating it from the following items;
    // both texts are string resources, so they follow the device locale.
    ScreenHeader(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 40.dp, bottom = 20.dp),
        title = stringResource(R.string.consumption_places_title),
        info = stringResource(R.string.consumption_places_info)
    )
}
