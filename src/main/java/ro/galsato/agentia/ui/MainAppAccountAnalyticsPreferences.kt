/*
 * Builds the analytics preferences destination: it routes the back and URL clicks to navigation
 * handlers and supplies a UserPreferencesViewModel taken from the general preferences back stack
 * entry rather than from its own entry.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.prefsmanagement.AccountAnalyticsPreferencesScreen
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel

class MainAppAccountAnalyticsPreferences(
        private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // The view model is shared with the general preferences screen by scoping it to that entry
        val parent = remember(backStackEntry) {
            // getBackStackEntry throws IllegalArgumentException when no entry with this route is
            // on the back stack. This screen therefore has to be opened on top of the general
            // preferences screen, and the lookup runs again only when backStackEntry changes.
            navController.getBackStackEntry(MainRoutes.accountGeneralPreferences.template)
        }

        AccountAnalyticsPreferencesScreen(
                onBackClick = MainAppAccountAnalyticsPreferencesBack(navController),
                onUrlClick = MainAppAccountAnalyticsPreferencesWebView(navController),
                viewModel = hiltViewModel<UserPreferencesViewModel>(parent)
        )
    }
}
