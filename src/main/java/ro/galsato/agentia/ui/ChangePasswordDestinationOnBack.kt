/*
 * Back action for the password change screen: pops the controller's top back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ChangePasswordDestinationOnBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
