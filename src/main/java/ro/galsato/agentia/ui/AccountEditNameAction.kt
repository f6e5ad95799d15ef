/*
 * Navigates to the name-editing route from the account details screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AccountEditNameAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(MainRoutes.accountEditName.action())
}
