/*
 * Back handler for the general preferences screen; it pops the current back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppAccountGeneralPreferencesBack(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
