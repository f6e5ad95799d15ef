/*
 * Back action for the phone screen in add mode: pops one back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class AddPhoneDestinationOnBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
