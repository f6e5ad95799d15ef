/*
 * Renders the inspection schedule screen from the entry's placeId, clientId, pod and ospId
 * arguments, with a back handler that pops this entry.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.inspection.schedule.InspectionScheduleScreen

internal class InspectionScheduleDestination(
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Any missing argument, or a null bundle, throws NullPointerException through !!, so all
        // four values must be present in the route.
        val placeId = it.arguments?.getString("placeId")!!
        val clientId = it.arguments?.getString("clientId")!!
        val pod = it.arguments?.getString("pod")!!
        val ospId = it.arguments?.getString("ospId")!!
        InspectionScheduleScreen(
            placeId = placeId,
            clientId = clientId,
            pod = pod,
            ospId = ospId,
            onBackClick = InspectionScheduleBackAction(navController)
        )
    }
}
