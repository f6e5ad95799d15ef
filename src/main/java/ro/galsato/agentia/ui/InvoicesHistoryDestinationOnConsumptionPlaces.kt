/*
 * Navigates from the invoice history to the consumption places route, built with no arguments or
 * queries.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class InvoicesHistoryDestinationOnConsumptionPlaces(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.consumptionPlaces.action())
    }
}
