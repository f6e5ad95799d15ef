/*
 * Renders a consumption place's details from the clientId and id route arguments, routing
 * green-bill status taps through a navigator bound to that client and back taps to a return to the
 * consumption places list.
 */
package ro.galsato.agentia.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.contracts.consumptionplaces.details.ConsumptionPlaceDetailsScreen

internal class ConsumptionPlaceDetailsEntry(
    val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // Both arguments are required: a missing one throws a NullPointerException here, before
        // the screen is composed.
        val clientId = backStackEntry.arguments?.getString("clientId")!!
        val argument = backStackEntry.arguments?.getString("id")!!
        ConsumptionPlaceDetailsScreen(
            placeId = argument,
            clientId = clientId,
            onGreenBillStatusDetailsClick = GreenBillNavigate(navController, clientId),
            onBackClick = ConsumptionPlacesPopBack(navController)
        )
    }
}
