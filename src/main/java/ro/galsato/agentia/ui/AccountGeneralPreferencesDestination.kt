package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.prefsmanagement.AccountMarketingPreferencesScreen
import ro.galsato.agentia.ui.prefsmanagement.UserPreferencesViewModel

/**
 * Destination for the marketing preferences route, sharing the general preferences view model.
 */
class AccountGeneralPreferencesDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The view model is scoped to the general preferences entry so both screens share it
        val parentEntry = remember(backStackEntry) {
            // Throws if the general preferences entry is not on the back stack.
            navController.getBackStackEntry(MainRoutes.accountGeneralPreferences.template)
        }
        // Because the owner is that entry rather than this one, the view model outlives
        // recompositions and is shared with other screens under it.
        val viewModel: UserPreferencesViewModel = hiltViewModel(parentEntry)
        AccountMarketingPreferencesScreen(
            AccountGeneralPreferencesBackAction(navController),
            AccountGeneralPreferencesWebViewAction(navController),
            viewModel
        )
    }
}
