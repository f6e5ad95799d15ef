/*
 * Continue callback that moves from the selection step to the activation email step, which
 * GreenBillEmailRoute renders.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class GreenBillSelectionEmailNavigation(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate(MainRoutes.greenBillActivationEmail.action())
    }
}
