/*
 * Turns the arguments of the add-places green bill activation destination into parameters for its
 * screen, and wires the URL, back and close callbacks to navigation actions on the same
 * controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces.AddPlacesGreenBillActivationScreen
import ro.galsato.agentia.utils.orFalse

internal class AddPlacesGreenBillActivationRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        AddPlacesGreenBillActivationScreen(
            email = backStackEntry.arguments?.getString("email"),
            placeId = backStackEntry.arguments?.getString("placeId")!!,
            clientId = backStackEntry.arguments?.getString("clientId")!!,
            newClient = backStackEntry.arguments?.getString("new_client").toBoolean().orFalse(),
            onUrlClick = AddPlacesWebViewNavigation(navController),
            onBackClick = AddPlacesPopBack(navController),
            onCloseClick = AddPlacesPopToTemplate(navController),
        )
    }
}
