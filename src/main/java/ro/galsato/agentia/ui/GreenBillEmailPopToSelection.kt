/*
 * Success callback that pops the activation selection destination and everything above it,
 * inclusive.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class GreenBillEmailPopToSelection(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack(MainRoutes.greenBillActivationSelection.template, true)
    }
}
