/*
 * Opens a consumption place's details, passing the client ID as a named argument and the place ID
 * separately; the details entry reads them back as clientId and id.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ContractsNavigateConsumptionPlace(
    private val navController: NavHostController
) : (String, String) -> Unit {
    override fun invoke(placeId: String, clientId: String) {
        navController.navigate(
            MainRoutes.consumptionPlaceDetails.action(
                mapOf(
                    "clientId" to clientId,
                ),
                placeId,
            )
        )
    }
}
