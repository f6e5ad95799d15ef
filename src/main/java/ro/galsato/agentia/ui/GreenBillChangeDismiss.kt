/*
 * Dismiss callback for the green bill change flow that pops only the top destination.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class GreenBillChangeDismiss(private val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.popBackStack()
    }
}
