/*
 * Reads three optional string arguments from the back stack entry and hands them to the activation
 * email screen, along with four callback objects that are each built around the same
 * NavHostController.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationEmailScreen

/**
 * The green bill change email destination: validation and the web view are pushed on top, every
 * other exit pops back to the previous destination.
 */
internal class GreenBillActivationEmailEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(navBackStackEntry: NavBackStackEntry) {
        // Safe calls mean that a missing bundle or key becomes null, and the screen gets that null
        // instead of the composition failing.
        val consumptionPlaceId = navBackStackEntry.arguments?.getString("consumptionPlaceId")
        val contractAccountNumber =
            navBackStackEntry.arguments?.getString("contractAccountNumber")
        val clientId = navBackStackEntry.arguments?.getString("clientId")
        // Each recomposition of this entry builds new callback instances, and all of them drive
        // the one controller passed to the constructor.
        GreenBillActivationEmailScreen(
            consumptionPlaceId = consumptionPlaceId,
            clientId = clientId,
            contractAccountNumber = contractAccountNumber,
            onGreenBillActivated = GreenBillChangeDismiss(navController),
            onEmailValidationRequired = GreenBillChangeNavigateValidation(navController),
            onUrlClick = GreenBillChangeWebViewNavigation(navController),
            onBackClick = GreenBillChangePopBack(navController),
        )
    }
}
