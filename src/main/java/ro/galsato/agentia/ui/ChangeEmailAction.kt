/*
 * Navigates to the email-change route from the account details screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ChangeEmailAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(MainRoutes.changeEmail.action())
}
