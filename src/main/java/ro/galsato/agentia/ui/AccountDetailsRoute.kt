/*
 * Shows the account details screen for a navigation entry. Each click callback is a small action
 * object over the shared controller, and each one either navigates to a route or pops the stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.AccountDetailsScreen

class AccountDetailsRoute(private val navController: NavHostController) {
    /**
     * The back-stack entry goes unused, because this screen reads no route arguments.
     */
    @Composable
    operator fun invoke(it: NavBackStackEntry) =
            AccountDetailsScreen(
                    onEditNameClick = AccountEditNameAction(navController),
                    onChangeEmailClick = ChangeEmailAction(navController),
                    onChangePhoneClick = ChangePhoneAction(navController),
                    onChangePasswordClick = ChangePasswordAction(navController),
                    onAddPhoneClick = AddPhoneAction(navController),
                    onBackClick = AccountBackAction(navController),
                    onDeleteAccountClick = AccountDeleteAction(navController),
            )
}
