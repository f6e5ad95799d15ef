/*
 * Renders the contact-and-support screen for a back-stack entry and turns each of its callbacks
 * into navigation on the held controller.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.support.ContactAndSupportScreen

internal class ContactAndSupportDestination(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Question, topic and send-message clicks are handled by objects built from the same
        // controller, report opens the send-report route, and back pops the stack.
        ContactAndSupportScreen(
            onQuestionClick = QuestionsDestinationOnQuestion(navController),
            onTopicClick = QuestionsDestinationOnTopic(navController),
            onSendMessageClick = QuestionsDestinationOnSendMessage(navController),
            onReportIssueClick = { navController.navigate(MainRoutes.sendReport.action()) },
            onBackClick = { navController.popBackStack() },
        )
    }
}
