/*
 * Reads four string arguments from the back stack entry and passes them, with a pop-back callback,
 * to the extra services confirmation dialog content.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.extra.confirm.ExtraServicesConfirmDialogContent

class ExtraServicesConfirmDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each of these arguments is required: a null bundle or a missing key throws
        // NullPointerException here during composition.
        val placeId = backStackEntry.arguments?.getString("placeId")!!
        val clientId = backStackEntry.arguments?.getString("clientId")!!
        val pod = backStackEntry.arguments?.getString("pod")!!
        val ospId = backStackEntry.arguments?.getString("ospId")!!
        ExtraServicesConfirmDialogContent(
            placeId,
            clientId,
            pod,
            ospId,
            ExtraServicesConfirmBackAction(navController)
        )
    }
}
