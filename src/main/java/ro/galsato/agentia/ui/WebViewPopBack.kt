/*
 * Back callback for the web view destination that pops only the top destination.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class WebViewPopBack(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
