package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.support.ContactAndSupportScreen

/**
 * Renders the contact and support entry point; each callback pushes a route on the shared
 * controller, so pressing back from any of them returns here.
 */
private class ContactAndSupportDestination(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        ContactAndSupportScreen(
            onTopicsClicked = { navController.navigate(MainRoutes.topics.action()) },
            onMessagesClicked = { navController.navigate(MainRoutes.messages.action()) },
            onSendAMessageClicked = { navController.navigate(MainRoutes.contact.action()) },
            onSendReportClicked = { navController.navigate(MainRoutes.sendReport.action()) },
            onBackPress = navController::popBackStack,
        )
    }
}
