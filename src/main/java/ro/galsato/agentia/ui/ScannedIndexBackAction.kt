/*
 * Pops one entry, returning from the scanned-index screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ScannedIndexBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
