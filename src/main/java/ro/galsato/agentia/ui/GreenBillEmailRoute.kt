/*
 * Renders the green bill activation email step with an activation ViewModel owned by the selection
 * destination's back stack entry, not by its own entry. A successful activation pops back past the
 * selection step, while the validation, URL and back callbacks each act through the same
 * controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationEmailScreen
import ro.galsato.agentia.ui.greenbill.activation.GreenBillActivationViewModel

internal class GreenBillEmailRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Scope the activation ViewModel to the selection screen's back stack entry
        val activationEntry =
            remember(backStackEntry) {
                // getBackStackEntry throws IllegalArgumentException if the selection destination
                // is not on the back stack, so this step must be reached from it, and remember
                // avoids repeating the lookup on each recomposition.
                navController.getBackStackEntry(MainRoutes.greenBillActivationSelection.template)
            }
        // With the selection entry as owner, this ViewModel is kept while this step is popped and
        // is cleared only when that entry leaves the stack.
        val viewModel: GreenBillActivationViewModel = hiltViewModel(activationEntry)
        GreenBillActivationEmailScreen(
            onGreenBillActivated = GreenBillEmailPopToSelection(navController),
            onEmailValidationRequired = GreenBillEmailNavigateValidation(navController),
            onUrlClick = GreenBillEmailWebViewNavigation(navController),
            onBackClick = GreenBillEmailPopBack(navController),
            viewModel = viewModel,
        )
    }
}
