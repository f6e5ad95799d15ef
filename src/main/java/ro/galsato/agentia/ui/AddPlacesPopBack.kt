/*
 * Closes the add-places screen by popping the top back-stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AddPlacesPopBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
