/*
 * Builds the extra services category details destination from its back stack entry. It passes the
 * categoryId argument, a back handler and a handler that turns service requests into navigation.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.extra.categories.ExtraServicesCategoryDetailsScreen

class MainAppExtraServicesCategoryDetails(
        private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {

        ExtraServicesCategoryDetailsScreen(
                categoryId = backStackEntry.arguments?.getString("categoryId")!!,
                onBackClick = MainAppExtraServicesCategoryDetailsBack(navController),
                onExtraServiceRequestClick = MainAppExtraServicesCategoryDetailsNavigate(navController)
        )
    }
}
