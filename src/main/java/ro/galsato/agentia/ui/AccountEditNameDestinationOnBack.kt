/*
 * Callback for leaving the name editing screen: pops the top back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AccountEditNameDestinationOnBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
