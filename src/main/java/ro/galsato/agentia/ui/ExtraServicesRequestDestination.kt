/*
 * Reads the route arguments of an extra-services request entry and renders the request screen with
 * them, along with a handler that pops this entry on back.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.extra.request.ExtraServicesRequestScreen

internal class ExtraServicesRequestDestination(
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // A null arguments bundle or a missing placeId, clientId or pod throws
        // NullPointerException through !!, so the route must supply all three.
        val placeId = it.arguments?.getString("placeId")!!
        val clientId = it.arguments?.getString("clientId")!!
        val pod = it.arguments?.getString("pod")!!
        // "-1" stands for no preselected service
        val serviceId = it.arguments?.getString("serviceId")?.takeIf { name -> name != "-1" }
        ExtraServicesRequestScreen(
            placeId = placeId,
            clientId = clientId,
            pod = pod,
            serviceId = serviceId,
            onBackClick = ExtraServicesRequestBackAction(navController)
        )
    }
}
