/*
 * Collects incoming deep links and, for home links whose second path segment names a known tab,
 * selects that tab.
 */
package ro.galsato.agentia.ui.home

import android.net.Uri
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector
import ro.galsato.agentia.ui.DeepLinks
import ro.galsato.agentia.ui.isHomeDeeplink

internal fun HomeDeepLinkCollector(
    deepLinks: DeepLinks,
    selectedTab: MutableState<String>,
) = FlowCollector<Uri> { deepLink ->
    val tab = deepLink.pathSegments.getOrNull(1)
    if (deepLink.isHomeDeeplink() && tab in homeItems.map { it.route }) {
        if (tab != selectedTab.value) {
            // The tab cannot be null here, because null never appears among the routes checked
            // above.
            selectedTab.value = tab!!
        }
        // A link to the index tab is not marked as handled.
        if (tab != Screen.Index.route) {
            deepLinks.markDeepLinkHandled()
        }
    }
}
