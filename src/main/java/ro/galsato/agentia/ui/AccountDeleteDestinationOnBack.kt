/*
 * Back action for the account delete screen: pops the controller's top back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AccountDeleteDestinationOnBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
