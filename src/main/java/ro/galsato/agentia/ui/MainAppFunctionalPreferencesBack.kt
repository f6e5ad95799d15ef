/*
 * Back handler for the functional preferences screen; it pops the current back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppFunctionalPreferencesBack(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
