/*
 * Opens the payment invoice selection for the one invoice picked in the history.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class InvoicesHistoryDestinationOnInvoiceSelected(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(invoiceId: String) {
        navController.navigate(
            MainRoutes.paymentInvoicesSelect.action(
                queries = mapOf("invoiceIds" to listOf(invoiceId).joinToString(","))
            )
        )
    }
}
