/*
 * Returns a click handler that navigates to the account details route.
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenAccountDetails(navController: NavController) = {
    navController.navigate(MainRoutes.accountDetails.action())
}
