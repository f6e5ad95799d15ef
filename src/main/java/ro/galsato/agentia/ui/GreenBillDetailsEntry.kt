/*
 * Takes the required client, consumption place and contract account arguments and shows the
 * details screen. Its change email callback pushes the change email route, and its back callback
 * pops a single entry.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.greenbill.details.GreenBillDetailsScreen

internal class GreenBillDetailsEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // The non-null assertions throw NullPointerException if the bundle or any of these keys is
        // missing, so this route needs all three arguments.
        val clientId = navBackStackEntry.arguments?.getString("clientId")!!
        val consumptionPlaceId = navBackStackEntry.arguments?.getString("consumptionPlaceId")!!
        val contractAccountNumber = navBackStackEntry.arguments?.getString("contractAccountNumber")!!

        GreenBillDetailsScreen(
            consumptionPlaceId = consumptionPlaceId,
            clientId = clientId,
            contractAccountNumber = contractAccountNumber,
            onChangeEmailClick = { deliveryPoint, contractAccount ->
                navController.navigate(
                    MainRoutes.greenBillChangeEmail.action(
                        mapOf(
                            "consumptionPlaceId" to deliveryPoint,
                            "contractAccountNumber" to contractAccount,
                            "clientId" to clientId
                        )
                    )
                )
            },
            onBackClick = {
                navController.popBackStack()
            }
        )
    }
}
