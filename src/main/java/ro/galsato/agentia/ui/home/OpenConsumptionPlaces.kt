/*
 * Returns a click handler that navigates to the consumption places route.
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenConsumptionPlaces(navController: NavController) = {
    navController.navigate(MainRoutes.consumptionPlaces.action())
}
