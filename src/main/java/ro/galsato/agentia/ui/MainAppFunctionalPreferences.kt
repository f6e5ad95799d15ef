/*
 * Builds the functional preferences destination. The back click pops the back stack, and URL
 * clicks open the tapped address in the web view route.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.prefsmanagement.FunctionalPreferencesScreen

class MainAppFunctionalPreferences(
        private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        FunctionalPreferencesScreen(
                onBackClick = MainAppFunctionalPreferencesBack(navController),
                onUrlClick = MainAppFunctionalPreferencesWebView(navController)
        )
    }
}
