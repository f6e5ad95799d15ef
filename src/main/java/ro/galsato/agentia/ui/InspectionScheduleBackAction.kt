/*
 * Callable back handler for the inspection schedule screen; invoking it pops one back-stack entry
 * off the stack.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class InspectionScheduleBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
