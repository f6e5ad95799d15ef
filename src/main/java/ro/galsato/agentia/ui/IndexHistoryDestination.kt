/*
 * Pulls the index history route arguments out of the back stack entry, turns the optional ones
 * into nulls and renders the index history screen with a callback that pops the stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.index.history.IndexHistoryScreen

class IndexHistoryDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Required argument; a missing one throws NullPointerException during composition.
        val division = backStackEntry.arguments?.getString("division")!!
        // "-1" marks an absent optional argument
        val autoReadCode =
            backStackEntry.arguments?.getString("autoReadCode").takeIf { it != "-1" }
        val installationNumber =
            backStackEntry.arguments?.getString("installationNumber")!!
        val accountClass = backStackEntry.arguments?.getString("accountClass")!!
        // A missing key also gives null, since takeIf keeps null; "-1" becomes null, while a value
        // like "123" passes through.
        val meterId = backStackEntry.arguments?.getString("meterId").takeIf { it != "-1" }
        IndexHistoryScreen(
            division,
            autoReadCode,
            installationNumber,
            accountClass,
            meterId,
            IndexHistoryBackAction(navController)
        )
    }
}
