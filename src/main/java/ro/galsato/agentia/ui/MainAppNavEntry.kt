/*
 * Renders SendMultipleIndexesScreen for a navigation destination, feeding it string arguments from
 * the back stack entry and a close callback that pops the back stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.index.SendMultipleIndexesScreen

class MainAppNavEntry(
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // These three arguments are required; if any is missing, the !! throws a
        // NullPointerException.
        val index = entry.arguments?.getString("placeId")!!
        val client = entry.arguments?.getString("clientId")!!
        val meter = entry.arguments?.getString("installationId")!!
        // Unlike the others, this one may be absent, and a null here reaches the screen as null.
        val consumptionPoint = entry.arguments?.getString("meterId")
        SendMultipleIndexesScreen(
            index,
            client,
            meter,
            // "-1" marks a missing meter
            if (consumptionPoint != "-1") consumptionPoint else null,
            { navController.popBackStack() }
        )
    }
}
