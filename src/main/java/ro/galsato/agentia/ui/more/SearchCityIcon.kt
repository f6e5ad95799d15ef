/*
 * Supplies an icon for the city search from the cities loading state: a loader while cities are
 * loading, otherwise the search image.
 */
package ro.galsato.agentia.ui.more

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R
import ro.galsato.agentia.models.SearchCity
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isLoading

internal class SearchCityIcon(
    private val citiesState: DataState<List<SearchCity>>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (citiesState.isLoading) {
            Loader()
        } else {
            // A null content description leaves the image to be treated as decorative by
            // accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
            )
        }
    }
}
