/*
 * Back handler for the schedule screen; it pops the current back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppExtraServicesScheduleBack(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
