/*
 * Renders the green bill activation selection step. It reads the place and client ids from either
 * of two argument names and wires the continue and back callbacks.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationSelectionScreen

internal class GreenBillSelectionRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // poc_number wins when present; otherwise consumptionPlaceId is required, and its absence
        // throws on the non-null assertion.
        val consumptionPlaceId = backStackEntry.arguments?.getString("poc_number")
            ?: backStackEntry.arguments?.getString("consumptionPlaceId")!!
        // Same fallback for the client: pa is used first, then clientId, which must be present.
        val clientId = backStackEntry.arguments?.getString("pa") ?: backStackEntry.arguments?.getString("clientId")!!
        GreenBillActivationSelectionScreen(
            consumptionPlaceId = consumptionPlaceId,
            clientId = clientId,
            onContinueClick = GreenBillSelectionEmailNavigation(navController),
            onBackClick = GreenBillSelectionPopBack(navController),
        )
    }
}
