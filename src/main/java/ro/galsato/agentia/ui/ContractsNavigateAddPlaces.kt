/*
 * Opens the add-places route with new_client fixed to "false", which that screen reads as a
 * Boolean.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ContractsNavigateAddPlaces(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.addConsumptionPlaces.action(mapOf("new_client" to "false")))
    }
}
