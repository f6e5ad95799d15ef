/*
 * Shows the payment web view for the paymentUrl argument, using a view model taken from the
 * invoice selection entry and a callback that pops the stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.payments.PaymentFlowViewModel
import ro.galsato.agentia.ui.payments.PaymentWebViewScreen

class PaymentWebViewDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // The view model is scoped to the invoice selection entry so the payment flow state is shared
        val parentEntry =
            remember(backStackEntry) { navController.getBackStackEntry(MainRoutes.paymentInvoicesSelect.template) }
        val paymentUrl = backStackEntry.arguments?.getString("paymentUrl")!!
        // getBackStackEntry throws IllegalArgumentException if the invoice selection route is not
        // on the stack, so this screen must be reached through it.
        val viewModel: PaymentFlowViewModel = hiltViewModel(parentEntry)
        PaymentWebViewScreen(paymentUrl, viewModel, PopBackStackAction(navController))
    }
}
