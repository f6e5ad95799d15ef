/*
 * Navigates from adding places to green-bill activation, combining the place, client and e-mail
 * passed in with the new_client flag read from the originating entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class AddPlacesNavigateGreenBill(
    private val navController: NavHostController,
    private val backStackEntry: NavBackStackEntry
) : (String, String, String?) -> Unit {
    override fun invoke(consumptionPlaceId: String, clientId: String, email: String?) {
        // A null e-mail becomes empty text and a missing flag becomes "false", so each of the four
        // route keys gets a value.
        navController.navigate(
            MainRoutes.addPlacesGreenBillActivation.action(
                mapOf(
                    "placeId" to consumptionPlaceId,
                    "clientId" to clientId,
                    "email" to email.orEmpty(),
                    "new_client" to (backStackEntry.arguments?.getString("new_client") ?: "false")
                )
            )
        )
    }
}
