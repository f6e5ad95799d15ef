/*
 * Callback that opens the web view destination from the green bill change flow, with the URL as
 * its url argument.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class GreenBillChangeWebViewNavigation(private val navController: NavHostController) :
    Function1<String, Unit> {
    override fun invoke(url: String) {
        navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
    }
}
