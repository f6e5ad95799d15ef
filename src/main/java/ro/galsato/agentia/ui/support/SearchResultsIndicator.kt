package ro.galsato.agentia.ui.support

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Question
import ro.galsato.agentia.ui.views.Loader
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.isLoading

/**
 * Composable content for the search field indicator: shows a [Loader] while the search results are loading,
 * otherwise a search icon.
 * */
internal class SearchResultsIndicator(
    state: DataState<List<Question>>
) : @Composable () -> Unit {
    /**
     * The state is captured once at construction, so a new instance is needed for the indicator to
     * reflect a later state.
     */
    private val searchResultsState: DataState<List<Question>> = state

    @Composable
    override operator fun invoke() {
        // Any state other than loading, including errors and empty results, shows the search icon.
        if (searchResultsState.isLoading) Loader() else Image(
            painter = painterResource(R.drawable.ic_search),
            contentDescription = null
        )
    }
}
