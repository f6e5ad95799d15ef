/*
 * Shows the answer to one question, passing the route's id argument through unchanged as a string,
 * and pops the back stack on back.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.support.questions.QuestionAnswerScreen

internal class QuestionAnswerDestination(
    private val navController: NavHostController,
) : @Composable (NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(it: NavBackStackEntry) {
        // A missing id argument throws here instead of rendering the screen.
        val id = it.arguments?.getString("id")!!
        QuestionAnswerScreen(questionId = id, onBackClick = { navController.popBackStack() })
    }
}
