/*
 * Works out the invoice ids for the payment flow screen and passes payment navigation and back
 * handling to the controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.payments.PaymentFlowScreen

internal class PaymentFlowEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry
    ) {
        // invoiceIds takes precedence, and the invoice argument is used only when invoiceIds is
        // null.
        val invoiceIds = navBackStackEntry.arguments?.getString("invoiceIds")
            ?: navBackStackEntry.arguments?.getString("invoice")
        // For example, "A,B" becomes [A, B]. With neither argument present, the empty string
        // becomes [""] and not an empty list.
        val invoices = (invoiceIds ?: "").split(",")
        PaymentFlowScreen(
            invoiceIds = invoices,
            onNavigateToPayment = {
                navController.navigate(
                    MainRoutes.paymentInvoicesPay.action(mapOf("paymentUrl" to it))
                )
            },
            onBackClick = {
                navController.popBackStack()
            }
        )
    }
}
