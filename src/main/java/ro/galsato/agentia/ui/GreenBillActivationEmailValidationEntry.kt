/*
 * Shows the email validation screen for the activation flow with emailChange set to false. Its
 * view model is scoped to the activation selection destination rather than to this entry, and both
 * the back exit and the validated exit pop up to that destination.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationEmailValidationScreen
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel

internal class GreenBillActivationEmailValidationEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry
    ) {
        val navGraphRoute = MainRoutes.greenBillActivationSelection.template
        // Keyed on the entry, so the lookup runs once per entry. getBackStackEntry throws
        // IllegalArgumentException when the selection route is not on the back stack.
        val parentEntry = remember(navBackStackEntry) {
            navController.getBackStackEntry(navGraphRoute)
        }
        // Any caller that asks that parent entry for this view model type gets this same instance.
        val viewModel: GreenBillActivationViewModel = hiltViewModel(parentEntry)

        // Passing true as the inclusive flag also removes the selection destination.
        GreenBillActivationEmailValidationScreen(
            emailChange = false,
            onBackClick = { navController.popBackStack(navGraphRoute, true) },
            onGreenBillEmailValidated = { navController.popBackStack(navGraphRoute, true) },
            viewModel = viewModel,
        )
    }
}
