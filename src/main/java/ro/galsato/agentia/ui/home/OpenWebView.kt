/*
 * Returns a handler that opens the web view route with the given URL as its argument.
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenWebView(navController: NavController) = { url: String ->
    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
}
