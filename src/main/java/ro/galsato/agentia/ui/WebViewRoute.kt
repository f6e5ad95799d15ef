/*
 * Renders the web view destination for the url argument that the WebViewNavigation callbacks put
 * into the route.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.webview.WebViewScreen

internal class WebViewRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(
        backStackEntry: NavBackStackEntry,
    ) {
        WebViewScreen(
            url = backStackEntry.arguments?.getString("url")!!,
            onBackClick = WebViewPopBack(navController),
        )
    }
}
