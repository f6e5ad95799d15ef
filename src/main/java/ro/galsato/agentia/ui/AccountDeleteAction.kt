/*
 * Navigates to the account-deletion route from the account details screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AccountDeleteAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(MainRoutes.accountDelete.action())
}
