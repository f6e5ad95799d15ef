/*
 * Renders the cards screen for a navigation entry, with a back action that pops this entry from
 * the same controller's back stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.payments.cards.CardsScreen

internal class CardsDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        CardsScreen(CardsDestinationOnBack(navController))
    }
}
