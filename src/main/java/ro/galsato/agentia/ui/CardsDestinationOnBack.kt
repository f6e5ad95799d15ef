/*
 * Back action for the cards screen: pops the controller's top back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class CardsDestinationOnBack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
