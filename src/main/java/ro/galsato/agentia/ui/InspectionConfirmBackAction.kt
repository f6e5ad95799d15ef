package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

/**
 * Back handler for the inspection confirm dialog; it pops one entry.
 */
internal class InspectionConfirmBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
