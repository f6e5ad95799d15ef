/*
 * Opens partner editing for an ID that EditPartnerEntry reads back as its id argument.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class ContractsNavigateEditPartner(
    private val navController: NavHostController
) : (String) -> Unit {
    override fun invoke(id: String) {
        navController.navigate(MainRoutes.editPartner.action(id))
    }
}
