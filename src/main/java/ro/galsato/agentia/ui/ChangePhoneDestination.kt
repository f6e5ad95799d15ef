package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.account.changephone.AddOrChangePhoneScreen

/**
 * Change mode of the shared phone screen: isAdd = false, with its own back action.
 */
internal class ChangePhoneDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        AddOrChangePhoneScreen(isAdd = false, ChangePhoneDestinationOnBack(navController))
    }
}
