/*
 * Back callback for the all-places payments history screen; invoking it pops the back stack.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class AllPlacesPaymentsHistoryBackAction(private val navController: NavHostController) :
    () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
