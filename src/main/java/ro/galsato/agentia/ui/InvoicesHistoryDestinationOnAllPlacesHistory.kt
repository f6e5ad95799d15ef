/*
 * Navigates from the invoice history to the all-places invoice history route, built with no
 * arguments.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class InvoicesHistoryDestinationOnAllPlacesHistory(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.allPlacesInvoicesHistory.action())
    }
}
