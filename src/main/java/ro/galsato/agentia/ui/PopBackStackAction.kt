/*
 * Pops the top back-stack entry, so any screen can use it as a back callback.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
