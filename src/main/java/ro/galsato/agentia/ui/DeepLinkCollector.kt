/*
 * Collects incoming deep-link URIs and handles each one by first unwinding the back stack to the
 * home route, then navigating to the link.
 */
package ro.galsato.agentia.ui

import android.net.Uri
import androidx.navigation.NavHostController
import kotlinx.coroutines.flow.FlowCollector

class DeepLinkCollector(
    private val navController: NavHostController,
    private val deepLinks: DeepLinks
) : FlowCollector<Uri> {
    override suspend fun emit(uri: Uri) {
        // Return to the home route before handling the deep link.
        if (navController.currentBackStackEntry?.destination?.route != MainRoutes.home.template) {
            navController.popBackStack(MainRoutes.home.template, inclusive = false)
        }
        // A home deep link needs nothing beyond the unwind, so it is neither navigated to nor
        // marked handled.
        if (!uri.isHomeDeeplink()) {
            navController.navigate(uri)
            deepLinks.markDeepLinkHandled()
        }
    }
}
