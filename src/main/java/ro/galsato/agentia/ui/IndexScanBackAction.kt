package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

/**
 * Pops only the scan screen, returning to its caller.
 */
internal class IndexScanBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
