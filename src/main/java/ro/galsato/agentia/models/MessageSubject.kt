/*
 * Pairs a message subject's id and name with a group string.
 */
package ro.galsato.agentia.models

data class MessageSubject(
    val id: Long,
    val name: String,
    val group: String,
)
