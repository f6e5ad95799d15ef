/*
 * Holds one message's id, title, text and read flag; its date and action may be absent.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class MessageDetails(
    val id: Long,
    val title: String,
    val text: String,
    val date: LocalDate?,
    val read: Boolean,
    val action: MessageAction?
)
