/*
 * Shows the message list, opens the message-details route for a clicked message and pops the back
 * stack on back.
 */
package ro.galsato.agentia.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.messages.MessagesScreen

internal class MessagesDestination(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Inside onMessageClick, it is the clicked message; its id is passed as text because
        // MessageDetailsDestination reads id as a string and parses it back to Long.
        MessagesScreen(
            onMessageClick = { navController.navigate(MainRoutes.messageDetails.action(it.id.toString())) },
            onBackClick = { navController.popBackStack() },
        )
    }
}
