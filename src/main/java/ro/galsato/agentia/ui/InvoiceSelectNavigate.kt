/*
 * Opens payment selection for a single invoice in the comma-joined invoiceIds format, so one ID
 * "42" yields "42" with no comma.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class InvoiceSelectNavigate(
    private val navController: NavHostController,
) : (String) -> Unit {
    override fun invoke(invoiceId: String) {
        navController.navigate(
            MainRoutes.paymentInvoicesSelect.action(
                mapOf(
                    "invoiceIds" to listOf(invoiceId).joinToString(",")
                )
            )
        )
    }
}
