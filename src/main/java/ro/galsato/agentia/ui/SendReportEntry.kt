/*
 * Renders the report-sending support screen, binding its back tap to a PopBackStackAction built on
 * the shared navigation controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.support.contact.SendReportScreen

internal class SendReportEntry(
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(backStackEntry: NavBackStackEntry) {
        SendReportScreen(
            onBackClick = PopBackStackAction(navController)
        )
    }
}
