/*
 * Hosts a self-contained navigation flow for adding consumption places for a new client, starting
 * on the add-places screen. Activating a green bill opens the activation screen, passing place,
 * client, email and new_client as route arguments. Links there open the web view. Back buttons pop
 * this flow's own stack, while close actions go straight to the caller's onCloseClick.
 */
package ro.galsato.agentia.ui.contracts.consumptionplaces.addplaces

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import ro.galsato.agentia.ui.MainRoutes
import ro.galsato.agentia.ui.webview.WebViewScreen

@Composable
fun SetupConsumptionPlacesScreen(
    onCloseClick: () -> Unit
) {

    // A local controller keeps this flow's back stack apart from any outer navigation.
    val navController = rememberNavController()
    NavHost(
        navController = navController,
        startDestination = MainRoutes.addConsumptionPlaces.template,
        modifier = Modifier.fillMaxSize()
    ) {
        composable(MainRoutes.addConsumptionPlaces.template) {
            // A null email is sent as an empty string because every route argument here is a
            // string.
            AddConsumptionPlacesScreen(newClient = true, onCloseClick = onCloseClick, onActivateGreenBill = { placeId, clientId, email ->
                navController.navigate(
                    MainRoutes.addPlacesGreenBillActivation.action(
                        mapOf(
                            "placeId" to placeId,
                            "clientId" to clientId,
                            "email" to (email ?: ""),
                            "new_client" to "true"
                        )
                    )
                )
            })
        }

        composable(MainRoutes.webView.template) {
            // The !! throws if url is absent; the onUrlClick navigation in this graph always
            // supplies it.
            val url = it.arguments?.getString("url")!!
            WebViewScreen(
                url = url,
                onBackClick = { navController.popBackStack() },
            )
        }

        composable(MainRoutes.addPlacesGreenBillActivation.template) {
            // placeId and clientId must be present, while email is read as nullable.
            val placeId = it.arguments?.getString("placeId")!!
            val clientId = it.arguments?.getString("clientId")!!

            AddPlacesGreenBillActivationScreen(
                email = it.arguments?.getString("email"),
                placeId = placeId,
                clientId = clientId,
                newClient = true,
                onUrlClick = { url ->
                    navController.navigate(MainRoutes.webView.action(mapOf("url" to url)))
                },
                onBackClick = {
                    navController.popBackStack()
                },
                onCloseClick = onCloseClick
            )
        }
    }
}
