package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

/**
 * Reusable back action that pops one entry; it does nothing harmful on an empty stack.
 */
class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
