/*
 * Close callback that pops the back stack up to and including the add consumption places template
 * destination.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AddPlacesPopToTemplate(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack(MainRoutes.addConsumptionPlaces.template, true)
    }
}
