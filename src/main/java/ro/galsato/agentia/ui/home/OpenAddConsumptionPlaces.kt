/*
 * Returns a handler that opens the add consumption places route with new_client set to "true".
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenAddConsumptionPlaces(navController: NavController) = {
    navController.navigate(MainRoutes.addConsumptionPlaces.action(mapOf("new_client" to "true")))
}
