/*
 * Renders the invoice history across all consumption places, sending a pay tap for one invoice to
 * the payment selection route and a back tap to a back-stack pop.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.invoices.history.AllPlacesInvoicesHistoryScreen

internal class AllPlacesInvoicesHistoryEntry(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        AllPlacesInvoicesHistoryScreen(
            onPayClick = InvoiceSelectNavigate(navController),
            onBackClick = AllPlacesPopBack(navController)
        )
    }
}
