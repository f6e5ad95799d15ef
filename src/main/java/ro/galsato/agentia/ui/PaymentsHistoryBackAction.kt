/*
 * Back callback that pops the navigation back stack from payments history.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class PaymentsHistoryBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
