/*
 * Shows the shared validation screen in change mode, with emailChange set to true. Its view model
 * belongs to the change email destination, and leaving by back or after validation removes that
 * destination as well.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationEmailValidationScreen
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel

internal class GreenBillChangeEmailValidationEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        navBackStackEntry: NavBackStackEntry
    ) {
        val navGraphRoute = MainRoutes.greenBillChangeEmail.template
        // The lookup is done once per entry. It throws IllegalArgumentException if the change
        // email route is absent, so this screen must be opened from within that flow.
        val parentEntry = remember(navBackStackEntry) {
            navController.getBackStackEntry(navGraphRoute)
        }
        // Scoping to parentEntry means the view model outlives this validation entry and is shared
        // with anything else scoped to the change email entry.
        val viewModel: GreenBillActivationViewModel = hiltViewModel(parentEntry)

        GreenBillActivationEmailValidationScreen(
            emailChange = true,
            onBackClick = { navController.popBackStack(navGraphRoute, true) },
            onGreenBillEmailValidated = { navController.popBackStack(navGraphRoute, true) },
            viewModel = viewModel,
        )
    }
}
