/*
 * Shows the index prognosis screen using the division and installation number from the route
 * arguments, and back pops the stack.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.index.prognosis.IndexPrognosisScreen

class IndexPrognosisRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        IndexPrognosisScreen(
            divisionValue = it.arguments?.getString("division")!!,
            installationNo = it.arguments?.getString("installationNo")!!,
            onBackClick = IndexPrognosisBackAction(navController),
        )
    }
}
