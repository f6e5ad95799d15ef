/*
 * Back handler for the analytics preferences screen; it pops the current back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppAccountAnalyticsPreferencesBack(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
