/*
 * Callback that navigates to the green bill change email validation destination and passes no
 * arguments to it.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class GreenBillChangeNavigateValidation(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(MainRoutes.greenBillChangeEmailValidation.action())
    }
}
