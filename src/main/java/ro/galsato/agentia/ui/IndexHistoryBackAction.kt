/*
 * Back callback that pops the navigation back stack for the index history screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class IndexHistoryBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
