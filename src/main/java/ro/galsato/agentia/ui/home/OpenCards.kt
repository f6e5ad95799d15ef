/*
 * Returns a click handler that navigates to the cards route.
 */
package ro.galsato.agentia.ui.home

import androidx.navigation.NavController
import ro.galsato.agentia.ui.MainRoutes

internal fun OpenCards(navController: NavController) = {
    navController.navigate(MainRoutes.cards.action())
}
