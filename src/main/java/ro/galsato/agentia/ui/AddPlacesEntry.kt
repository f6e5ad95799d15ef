/*
 * Renders the add-consumption-places screen for a back-stack entry, wiring close to a back-stack
 * pop and green-bill activation to a navigation that receives this same entry.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddConsumptionPlacesScreen
import ro.galsato.agentia.utils.orFalse

internal class AddPlacesEntry(
    val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // The flag arrives as text, and String.toBoolean gives true only for "true" in any letter
        // case.
        val newClient = it.arguments?.getString("new_client")
        AddConsumptionPlacesScreen(
            newClient = newClient?.toBoolean().orFalse(),
            onCloseClick = AddPlacesPopBack(navController),
            onActivateGreenBill = AddPlacesNavigateGreenBill(navController, it)
        )
    }
}
