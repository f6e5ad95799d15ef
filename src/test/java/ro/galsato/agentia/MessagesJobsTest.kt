package ro.galsato.agentia

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ro.galsato.agentia.ui.messages.MessageDetailsViewModel
import ro.galsato.agentia.ui.messages.MessagesViewModel
import ro.galsato.agentia.ui.more.MoreViewModel
import ro.galsato.agentia.utils.successOrNull

/** The inbox: the unread count, a message's details, and reading one lowers the count. */
class MessagesJobsTest : AppTestBase() {

    @Test
    fun readingAMessageLowersTheUnreadCount() {
        logIn()
        val more = viewModel(MoreViewModel::class.java)
        val messages = viewModel(MessagesViewModel::class.java)
        await("the inbox") { messages.messagesFlow.value.successOrNull?.isNotEmpty() == true && more.unreadMessagesCount > 0 }
        val unread = more.unreadMessagesCount
        val message = messages.messagesFlow.value.successOrNull!!.first { !it.read }
        assertTrue(messages.anyUnread)

        val details = viewModel(MessageDetailsViewModel::class.java)
        details.loadMessage(message.id)
        await("the message") { details.messageFlow.value.successOrNull != null }
        assertEquals(message.title, details.messageFlow.value.successOrNull!!.title)

        messages.markMessageAsRead(message.id)
        await("one unread less") { more.unreadMessagesCount == unread - 1 }
        assertTrue(messages.messagesFlow.value.successOrNull!!.first { it.id == message.id }.read)
    }
}
