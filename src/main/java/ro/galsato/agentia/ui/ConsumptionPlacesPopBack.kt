package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

/**
 * Pops to the consumption places template rather than one step.
 */
internal class ConsumptionPlacesPopBack(private val navController: NavHostController) :
    (Boolean) -> Unit {
    // Pops back to the consumption places list, optionally removing it as well
    override fun invoke(inclusive: Boolean) {
        // saveState is false, so popped entries keep no saved state for later restoration.
        navController.popBackStack(
            MainRoutes.consumptionPlaces.template,
            inclusive,
            false
        )
    }
}
