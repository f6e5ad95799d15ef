/*
 * Renders partner editing for the client ID taken from the id route argument, with back mapped to
 * a back-stack pop.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.contracts.contractholder.editholder.EditPartnerScreen

internal class EditPartnerEntry(
    val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // A missing id argument throws here instead of reaching the screen.
        val id = it.arguments?.getString("id")!!
        EditPartnerScreen(
            clientId = id,
            onBackClick = EditPartnerPopBack(navController)
        )
    }
}
