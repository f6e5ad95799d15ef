/*
 * Back callback for the activation selection step that pops only the top destination.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class GreenBillSelectionPopBack(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
