/*
 * Lists questions, optionally narrowed to a topic taken from the route arguments, and opens the
 * question-answer route for the chosen question's id.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.support.questions.QuestionsScreen

internal class QuestionsDestination(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // Unlike id in the other destinations, both topic arguments are optional: they stay null
        // when absent or when the entry has no arguments, and the screen gets them as they are.
        val topicId = it.arguments?.getString("topicId")
        val topicName = it.arguments?.getString("topicName")
        QuestionsScreen(
            topicId = topicId,
            topicName = topicName,
            onQuestionClick = { question -> navController.navigate(MainRoutes.questionAnswer.action(question.id)) },
            onBackClick = { navController.popBackStack() },
        )
    }
}
