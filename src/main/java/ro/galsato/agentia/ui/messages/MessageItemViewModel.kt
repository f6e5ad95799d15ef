package ro.galsato.agentia.ui.messages

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.Message

/**
 * DateTimeFormatter is immutable, so one shared instance serves both the inbox rows and the
 * details screen.
 */
internal val messageDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)

/**
 * One inbox row: the message's fields, with its date formatted for display.
 */
data class MessageItemViewModel(val message: Message) {
    val id = message.id
    val title = message.title
    val text = message.text
    val date: String = messageDateFormatter.format(message.date)
    val read = message.read
}
