/*
 * Click handler on the general preferences screen that moves forward to the marketing preferences
 * route.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppAccountGeneralMarketingPreferences(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.accountMarketingPreferences.action())
    }
}
