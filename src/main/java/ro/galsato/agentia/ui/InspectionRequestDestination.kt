/*
 * Renders the inspection request screen from the entry's placeId, clientId and pod arguments, and
 * pops the entry on back.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.inspection.request.InspectionRequestScreen

internal class InspectionRequestDestination(
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Each !! throws NullPointerException when the bundle or that argument is missing, so the
        // route must carry all three values.
        val placeId = it.arguments?.getString("placeId")!!
        val clientId = it.arguments?.getString("clientId")!!
        val pod = it.arguments?.getString("pod")!!
        InspectionRequestScreen(
            placeId = placeId,
            clientId = clientId,
            pod = pod,
            onBackClick = InspectionRequestBackAction(navController)
        )
    }
}
