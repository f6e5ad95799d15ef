/*
 * Pops the current entry, leaving the index prognosis screen.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

class IndexPrognosisBackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
