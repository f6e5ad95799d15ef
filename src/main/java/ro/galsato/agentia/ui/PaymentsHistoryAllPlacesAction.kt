/*
 * Callback that navigates to the all-places payments history route with no arguments.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class PaymentsHistoryAllPlacesAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.allPlacesPaymentsHistory.action())
    }
}
