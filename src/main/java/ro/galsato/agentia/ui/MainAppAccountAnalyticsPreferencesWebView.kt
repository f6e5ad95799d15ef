/*
 * Opens a tapped link from the analytics preferences screen in the web view route, passing the
 * address as its url query.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppAccountAnalyticsPreferencesWebView(
        private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(url: String) {
        navController.navigate(MainRoutes.webView.action(queries = mapOf("url" to url)))
    }
}
