/*
 * Returns a click handler that navigates to the account general preferences route.
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenAccountGeneralPreferences(navController: NavController) = {
    navController.navigate(MainRoutes.accountGeneralPreferences.action())
}
