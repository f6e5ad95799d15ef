/*
 * Callback that navigates to the sendUsAMessage route, built with no arguments or queries.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController

internal class QuestionsDestinationOnSendMessage(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(MainRoutes.sendUsAMessage.action())
    }
}
