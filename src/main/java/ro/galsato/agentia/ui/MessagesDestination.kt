package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.messages.MessagesScreen

private class MessagesDestination(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        MessagesScreen(
            onItemClicked = { navController.navigate(MainRoutes.messageDetails.action(it.id.toString())) },
            onBackPress = navController::popBackStack,
        )
    }
}
