/*
 * Navigates to the questions route again for a chosen topic, sending both its id and its name as
 * queries.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController
import ro.galsato.agentia.models.Topic

internal class QuestionsDestinationOnTopic(
    private val navController: NavHostController,
) : (Topic) -> Unit {
    override fun invoke(topic: Topic) {
        navController.navigate(
            MainRoutes.questions.action(
                queries = mapOf(
                    "topicId" to topic.id,
                    "topicName" to topic.name,
                )
            )
        )
    }
}
