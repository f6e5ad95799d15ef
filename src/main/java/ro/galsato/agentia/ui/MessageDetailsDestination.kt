/*
 * Shows one message's details, reading its id from the back-stack entry, and sends each message
 * action as a deep link through DeepLinks on the given coroutine scope.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ro.galsato.agentia.ui.messages.MessageDetailsScreen

internal class MessageDetailsDestination(
    private val coroutineScope: CoroutineScope,
    private val deepLinks: DeepLinks,
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // The id argument is required: a missing one throws here, and a non-numeric one throws at
        // toLong below.
        val id = it.arguments?.getString("id")!!
        MessageDetailsScreen(
            messageId = id.toLong(),
            onMessageActionClick = {
                coroutineScope.launch {
                    // Here it is the clicked action, not the back-stack entry; when the
                    // transformer returns null, the coroutine ends without sending anything.
                    val deepLink = DeepLinkTransformer.transformDeepLink(it.deepLink) ?: return@launch
                    deepLinks.sendDeepLink(deepLink)
                }
            },
            onBackClick = { navController.popBackStack() },
        )
    }
}
