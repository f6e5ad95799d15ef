/*
 * Renders the account delete screen for a navigation entry, giving it a back action that pops the
 * back stack of this same controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.deactivate.AccountDeleteScreen

internal class AccountDeleteDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        AccountDeleteScreen(AccountDeleteDestinationOnBack(navController))
    }
}
