/*
 * Callable back handler for the inspection request screen; invoking it pops one back-stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class InspectionRequestBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
