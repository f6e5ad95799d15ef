/*
 * Back callback that pops the back stack when the confirm dialog invokes it.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class ExtraServicesConfirmBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
