/*
 * Routes a green-bill status tap for one consumption place, combining the client ID fixed at
 * construction with the place details passed on each call.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class GreenBillNavigate(
    val navController: NavHostController,
    val clientId: String,
) : (
    Boolean, String, String
) -> Unit {
    override fun invoke(
        activated: Boolean,
        consumptionPlaceId: String,
        contractAccountNumber: String,
    ) {
        // An activated place opens the green-bill details with its contract account number;
        // otherwise activation selection opens and the account number is not passed on.
        if (activated) {
            navController.navigate(
                MainRoutes.greenBillDetails.action(
                    mapOf(
                        "consumptionPlaceId" to consumptionPlaceId,
                        "contractAccountNumber" to contractAccountNumber,
                        "clientId" to clientId,
                    )
                )
            )
        } else {
            navController.navigate(
                MainRoutes.greenBillActivationSelection.action(
                    mapOf(
                        "consumptionPlaceId" to consumptionPlaceId,
                        "clientId" to clientId,
                    )
                )
            )
        }
    }
}
