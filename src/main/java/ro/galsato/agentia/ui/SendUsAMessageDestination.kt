/*
 * Shows the send-us-a-message screen; it reads no route arguments, and its only navigation is
 * back, which pops the back stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.support.contact.SendUsAMessageScreen

internal class SendUsAMessageDestination(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        SendUsAMessageScreen(onBackClick = { navController.popBackStack() })
    }
}
