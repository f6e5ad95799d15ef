/*
 * Shows the shared phone screen in add mode (isAdd = true); ChangePhoneDestination shows it with
 * isAdd = false and wires a separate back action.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneScreen

internal class AddPhoneDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        AddOrChangePhoneScreen(isAdd = true, AddPhoneDestinationOnBack(navController))
    }
}
