/*
 * Back handler for the agreement dialog: invoking it pops one back-stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AgreementBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
