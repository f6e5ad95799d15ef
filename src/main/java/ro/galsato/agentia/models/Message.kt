/*
 * Immutable message with id, title, text, date and a read flag.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class Message(
    val id: Long,
    val title: String,
    val text: String,
    val date: LocalDate,
    val read: Boolean
)
