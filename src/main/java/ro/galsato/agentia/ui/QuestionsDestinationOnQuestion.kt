/*
 * Navigates to the questionAnswer route for a picked question, passing only the question's id to
 * the route builder.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController
import ro.galsato.agentia.models.Question

internal class QuestionsDestinationOnQuestion(
    private val navController: NavHostController,
) : (Question) -> Unit {
    override fun invoke(question: Question) {
        navController.navigate(MainRoutes.questionAnswer.action(question.id))
    }
}
