/*
 * Back action for the invoice history screen: pops the controller's top back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class InvoicesHistoryDestinationOnBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
