/*
 * Leaves the scan flow by popping back through the index scan route.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ScannedIndexExitAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // The true flag also pops the index scan entry, which shows the screen from before
        // scanning.
        navController.popBackStack(MainRoutes.indexScan.template, true)
    }
}
