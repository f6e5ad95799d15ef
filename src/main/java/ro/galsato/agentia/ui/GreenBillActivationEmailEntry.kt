package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationEmailScreen

/**
 * Each navigation callback passed to the screen only pops the back stack, so every exit from this
 * screen returns to the previous destination.
 */
internal class GreenBillActivationEmailEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // All three arguments stay nullable here, so a route missing any of them still opens the
        // screen with null values.
        val consumptionPlaceId = navBackStackEntry.arguments?.getString("consumptionPlaceId")
        val contractAccountNumber =
            navBackStackEntry.arguments?.getString("contractAccountNumber")
        val clientId = navBackStackEntry.arguments?.getString("clientId")
        GreenBillActivationEmailScreen(
            consumptionPlaceId = consumptionPlaceId,
            clientId = clientId,
            contractAccountNumber = contractAccountNumber,
            navigateToSelectClient = { navController.popBackStack() },
            navigateToAddClient = { navController.popBackStack() },
            navigateToAuthenticate = { navController.popBackStack() },
            navigateToChangeEmail = { navController.popBackStack() },
        )
    }
}
