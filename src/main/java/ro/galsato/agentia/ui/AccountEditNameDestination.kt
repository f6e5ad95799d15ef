/*
 * Renders the account name editing screen for a navigation entry, with a back callback built on
 * the same controller, so going back removes this screen.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.editname.AccountEditNameScreen

internal class AccountEditNameDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        AccountEditNameScreen(AccountEditNameDestinationOnBack(navController))
    }
}
