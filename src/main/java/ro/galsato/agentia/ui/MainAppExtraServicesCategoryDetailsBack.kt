/*
 * Back handler for the category details screen; it pops the current back stack entry.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class MainAppExtraServicesCategoryDetailsBack(
        private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
