/*
 * Builds the general preferences destination, the hub that opens the functional, analytics and
 * marketing preference screens. Each click is handled by its own small object built on the shared
 * navController.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.prefsmanagement.AccountGeneralPreferencesScreen

class MainAppAccountGeneralPreferences(
        private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // The analytics screen looks this destination's entry up by route to share its view model.
        // Opening that screen from here keeps the entry on the back stack so the lookup succeeds.
        AccountGeneralPreferencesScreen(
                onBackClick = MainAppAccountGeneralPreferencesBack(navController),
                onFunctionalPreferencesClick = MainAppAccountGeneralFunctionalPreferences(
                        navController
                ),
                onAnalyticsPreferencesClick = MainAppAccountGeneralAnalyticsPreferences(navController),
                onMarketingPreferencesClick = MainAppAccountGeneralMarketingPreferences(navController)
        )
    }
}
