/*
 * Returns a click handler that navigates to the messages route.
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenMessages(navController: NavController) = {
    navController.navigate(MainRoutes.messages.action())
}
