/*
 * Loads one message by id into messageFlow and wraps the service result in
 * MessageDetailsItemViewModel, so the screen reads fields that are ready to display; a retry
 * repeats the same load.
 */
package ro.galsato.agentia.ui.messages

import javax.inject.Inject
import ro.galsato.agentia.models.MessageDetails
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

/**
 * A message as the details screen shows it; a message without a date shows an empty one.
 */
class MessageDetailsItemViewModel(message: MessageDetails) {
    val title = message.title
    val text = message.text
    /**
     * Uses the same dd.MM.yyyy formatter, in appLocale, as the inbox rows, so both screens show a
     * date the same way.
     */
    val date: String = message.date?.let(messageDateFormatter::format) ?: ""
    val action = message.action
}

class MessageDetailsViewModel @Inject constructor(private val messagesService: MessagesService) :
    BaseViewModel<Any>() {

    val messageFlow = DataFlow.uninitialized<MessageDetailsItemViewModel>()

    fun loadMessage(messageId: Long) {
        messageFlow.executeManaged { _, _ ->
            MessageDetailsItemViewModel(messagesService.getMessageDetails(messageId))
        }
    }

    /**
     * A retry does no extra work and simply reruns loadMessage, so the caller must pass the same
     * id again.
     */
    fun retryMessage(messageId: Long) = loadMessage(messageId)
}
