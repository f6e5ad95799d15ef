/*
 * Shows the scanned-index screen from route arguments. Exit leaves the scan flow and back returns
 * one step.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.index.scan.ScannedIndexScreen

class ScannedIndexRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) =
        ScannedIndexScreen(
            it.arguments?.getString("division")!!,
            it.arguments?.getString("index")!!,
            it.arguments?.getString("installationId")!!,
            it.arguments?.getString("meterId")
                ?.takeIf { it != "-1" },
            ScannedIndexExitAction(navController),
            ScannedIndexBackAction(navController),
        )
}
