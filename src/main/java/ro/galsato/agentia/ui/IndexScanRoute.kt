/*
 * Shows the index scan screen for the route's division. Confirming moves on to the scanned-index
 * route, and back pops the stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.index.scan.IndexScanScreen

class IndexScanRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        IndexScanScreen(
            division = it.arguments?.getString("division")!!,
            onConfirmDivision = ScanDivisionAction(navController, it),
            backAction = IndexScanBackAction(navController),
        )
    }
}
