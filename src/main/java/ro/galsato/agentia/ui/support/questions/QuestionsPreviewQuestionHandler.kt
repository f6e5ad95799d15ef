/*
 * A callback that accepts a Question and discards it, returning Unit.
 */
package ro.galsato.agentia.ui.support.questions

import ro.galsato.agentia.models.Question

@Suppress("UNUSED_PARAMETER")
private object QuestionsPreviewQuestionHandler : (Question) -> Unit {
    override fun invoke(question: Question) = Unit
}
