/*
 * Callable back handler for the extra-services request screen; invoking it pops one back-stack
 * entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ExtraServicesRequestBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
