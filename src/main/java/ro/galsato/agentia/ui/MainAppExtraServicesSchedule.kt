/*
 * Builds the extra services schedule destination by reading placeId, clientId, pod and ospId from
 * the back stack entry's arguments, and gives the screen a back handler.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.extra.schedule.ExtraServicesScheduleScreen

class MainAppExtraServicesSchedule(
        private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        // Each !! throws NullPointerException when the arguments bundle or that string is missing.
        // The route that leads here therefore has to supply all four values.
        ExtraServicesScheduleScreen(
                placeId = backStackEntry.arguments?.getString("placeId")!!,
                clientId = backStackEntry.arguments?.getString("clientId")!!,
                pod = backStackEntry.arguments?.getString("pod")!!,
                ospId = backStackEntry.arguments?.getString("ospId")!!,
                onBackClick = MainAppExtraServicesScheduleBack(navController)
        )
    }
}
