/*
 * Click handler on the general preferences screen that moves forward to the functional preferences
 * route.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppAccountGeneralFunctionalPreferences(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.accountFunctionalPreferences.action())
    }
}
