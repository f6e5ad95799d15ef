/*
 * Click handler on the general preferences screen that moves forward to the analytics preferences
 * route.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppAccountGeneralAnalyticsPreferences(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.accountAnalyticsPreferences.action())
    }
}
