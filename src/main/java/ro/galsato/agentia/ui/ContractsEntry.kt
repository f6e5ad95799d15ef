/*
 * Renders the contracts screen and supplies its four callbacks: back pops the stack, while place
 * details, adding places and partner editing each navigate to their own route through this same
 * controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.contracts.ContractsScreen

internal class ContractsEntry(
    val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        ContractsScreen(
            onBackClick = ContractsPopBack(navController),
            onPlaceDetailsClick = ContractsNavigateConsumptionPlace(navController),
            onAddPlaceClick = ContractsNavigateAddPlaces(navController),
            onEditPartnerClick = ContractsNavigateEditPartner(navController)
        )
    }
}
