/*
 * Keeps cached flows of the message list and the unread count, both fetched from the messages API.
 * Reading either property starts a background load and returns the flow at once. Both caches are
 * cleared whenever the login state reports logged out. Marking messages as read calls the API
 * first, then reloads both caches.
 */
package ro.galsato.agentia.services

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

import ro.galsato.agentia.api.endpoints.MessagesApi
import ro.galsato.agentia.models.Message
import ro.galsato.agentia.models.MessageDetails
import ro.galsato.agentia.utils.MutableCachedFlow
import ro.galsato.agentia.utils.ReadableMutableCachedFlow
import ro.galsato.agentia.utils.mutableCachedFlow

@Singleton
class MessagesService @Inject constructor(
    private val messagesApi: MessagesApi,
    private val userService: UserService
) {
    private val messagesFlow: MutableCachedFlow<Unit, List<Message>> =
        mutableCachedFlow { flow { emit(messagesApi.getMessages()) } }

    private val unreadMessagesFlow: MutableCachedFlow<Unit, Int> =
        mutableCachedFlow { flow { emit(messagesApi.getUnreadMessagesCount()) } }

    init {
        // Drop cached messages once the user is logged out
        GlobalScope.launch {
            userService.loginState().collect { loggedIn ->
                if (!loggedIn) {
                    messagesFlow.clear()
                    unreadMessagesFlow.clear()
                }
            }
        }
    }

    val messages: ReadableMutableCachedFlow<List<Message>>
        get() {
            // The load is launched without being awaited, so the flow handed back may not yet hold
            // fresh data.
            GlobalScope.launch {
                messagesFlow.load(Unit)
            }
            return messagesFlow
        }

    val unreadMessages: ReadableMutableCachedFlow<Int>
        get() {
            GlobalScope.launch {
                unreadMessagesFlow.load(Unit)
            }
            return unreadMessagesFlow
        }

    suspend fun getMessageDetails(id: Long): MessageDetails {
        return messagesApi.getMessageDetails(id)
    }

    fun reloadMessages() {
        // Returns immediately; both reloads run in one coroutine, the list first and then the
        // count.
        GlobalScope.launch {
            messagesFlow.reload()
            unreadMessagesFlow.reload()
        }
    }

    suspend fun markMessagesAsRead(ids: List<Long>) {
        messagesApi.markMessagesAsRead(ids)
        // If the API call throws, neither reload runs, so the caches keep their previous values.
        messagesFlow.reload()
        unreadMessagesFlow.reload()
    }
}
