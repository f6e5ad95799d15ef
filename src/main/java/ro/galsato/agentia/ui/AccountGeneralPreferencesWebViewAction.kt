/*
 * Callback taking a URL that opens the web view route, passing the URL under the "url" argument
 * key.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class AccountGeneralPreferencesWebViewAction(private val navController: NavHostController) :
    (String) -> Unit {
    override fun invoke(url: String) {
        navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
    }
}
