/*
 * Navigates to the add-phone route from the account details screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AddPhoneAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(MainRoutes.addPhone.action())
}
