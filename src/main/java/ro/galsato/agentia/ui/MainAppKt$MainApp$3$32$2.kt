package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

/**
 * Pops one entry, returning to whatever screen opened this one.
 */
internal class AddPlacesPopBack(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
