/*
 * Pops the current back-stack entry, leaving the account details screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AccountBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
