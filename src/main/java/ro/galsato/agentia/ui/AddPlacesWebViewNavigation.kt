/*
 * Callback that opens the web view destination, with the clicked URL passed as its url argument.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AddPlacesWebViewNavigation(private val navController: NavHostController) : Function1<String, Unit> {
    override fun invoke(url: String) {
        navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
    }
}
