/*
 * Callback that navigates to the consumption places route from payments history.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class PaymentsHistoryConsumptionPlacesAction(private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.consumptionPlaces.action())
    }
}
