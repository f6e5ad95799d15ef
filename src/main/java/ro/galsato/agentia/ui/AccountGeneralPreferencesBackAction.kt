/*
 * Back callback: invoking it pops the top entry off the navigation back stack.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class AccountGeneralPreferencesBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
