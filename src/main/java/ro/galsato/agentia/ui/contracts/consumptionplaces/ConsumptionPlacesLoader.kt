package ro.galsato.agentia.ui.contracts.consumptionplaces

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ro.galsato.agentia.ui.views.Loader

/*
 * Loader item filling the whole size of the list.
 */
@Composable
fun LazyItemScope.ConsumptionPlacesLoader() {
    // fillParentMaxSize sizes the loader to the list viewport rather than its content, which works
    // only because this is a LazyItemScope extension.
    Loader(Modifier.fillParentMaxSize())
}
