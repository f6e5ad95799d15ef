/*
 * Renders the invoice history screen with four callbacks sharing one controller: invoice
 * selection, all-places history, back and consumption places.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.invoices.history.InvoicesHistoryScreen

internal class InvoicesHistoryDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Arguments are positional; three callbacks are () -> Unit, so swapping any of them still
        // compiles but misroutes.
        InvoicesHistoryScreen(
            InvoicesHistoryDestinationOnInvoiceSelected(navController),
            InvoicesHistoryDestinationOnAllPlacesHistory(navController),
            InvoicesHistoryDestinationOnBack(navController),
            InvoicesHistoryDestinationOnConsumptionPlaces(navController)
        )
    }
}
