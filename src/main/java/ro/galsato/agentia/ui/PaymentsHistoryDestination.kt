/*
 * Renders the payments history screen with three navigation callbacks built on the same
 * controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.payments.history.PaymentsHistoryScreen

class PaymentsHistoryDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // All three callbacks are positional () -> Unit values, so swapping their order still
        // compiles but sends the buttons to the wrong places.
        PaymentsHistoryScreen(
            PaymentsHistoryAllPlacesAction(navController),
            PaymentsHistoryBackAction(navController),
            PaymentsHistoryConsumptionPlacesAction(navController)
        )
    }
}
