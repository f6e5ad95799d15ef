/*
 * Callable back handler that pops the current entry off the navigation back stack.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ExtraServicesBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
