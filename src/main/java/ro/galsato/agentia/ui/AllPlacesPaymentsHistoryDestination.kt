/*
 * Renders the all-places payments history screen and wires its back action to a callback that pops
 * the navigation stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.payments.history.AllPlacesPaymentsHistoryScreen

class AllPlacesPaymentsHistoryDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The entry is not read here; the screen needs only the back callback.
        AllPlacesPaymentsHistoryScreen(AllPlacesPaymentsHistoryBackAction(navController))
    }
}
