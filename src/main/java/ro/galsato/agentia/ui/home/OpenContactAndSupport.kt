/*
 * Returns a click handler that navigates to the contact and support route.
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenContactAndSupport(navController: NavController) = {
    navController.navigate(MainRoutes.contactAndSupport.action())
}
