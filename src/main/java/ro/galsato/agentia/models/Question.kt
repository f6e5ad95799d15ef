/*
 * Pairs a question with its answer, linked to a topic by topicId.
 */
package ro.galsato.agentia.models

data class Question(
    val id: String,
    val topicId: String,
    val question: String,
    val answer: String
)
