/*
 * Shows the home screen and passes it the navigation controller itself rather than separate click
 * actions.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.home.HomeScreen

class HomeRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) = HomeScreen(navController)
}
