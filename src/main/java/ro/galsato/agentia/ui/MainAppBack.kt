/*
 * General back handler that pops the current entry off the navigation back stack.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppBack(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
