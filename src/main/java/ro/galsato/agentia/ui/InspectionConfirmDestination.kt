/*
 * Builds the inspection confirm dialog from a back-stack entry's arguments, which must include
 * placeId, clientId, pod and ospId, with a back handler that pops the entry.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.inspection.confirm.InspectionConfirmDialogContent

internal class InspectionConfirmDestination(
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Each !! throws NullPointerException when the bundle or that argument is absent, so all
        // four of these must be present in the route.
        val placeId = it.arguments?.getString("placeId")!!
        val clientId = it.arguments?.getString("clientId")!!
        val pod = it.arguments?.getString("pod")!!
        val ospId = it.arguments?.getString("ospId")!!
        InspectionConfirmDialogContent(
            placeId = placeId,
            clientId = clientId,
            pod = pod,
            ospId = ospId,
            onBackClick = InspectionConfirmBackAction(navController)
        )
    }
}
