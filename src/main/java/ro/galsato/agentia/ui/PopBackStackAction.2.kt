package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

/**
 * Wraps popBackStack as a plain no-argument action, discarding its Boolean result.
 */
private class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}
