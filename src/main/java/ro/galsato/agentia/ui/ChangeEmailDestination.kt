/*
 * Renders the email change screen for a navigation entry, passing a back action that pops the same
 * controller's back stack to leave it.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.changeemail.ChangeEmailScreen

internal class ChangeEmailDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        ChangeEmailScreen(ChangeEmailDestinationOnBack(navController))
    }
}
