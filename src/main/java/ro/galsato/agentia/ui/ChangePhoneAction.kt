/*
 * Navigates to the phone-change route from the account details screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ChangePhoneAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() = navController.navigate(MainRoutes.changePhone.action())
}
