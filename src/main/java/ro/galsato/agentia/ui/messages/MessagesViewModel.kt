package ro.galsato.agentia.ui.messages

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.MessagesService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

class MessagesViewModel @Inject constructor(private val messagesService: MessagesService) :
    BaseViewModel<Any>() {

    private var allMessages: List<MessageItemViewModel> = emptyList()
    val messagesFlow = DataFlow.uninitialized<List<MessageItemViewModel>>()

    var selectedFilterOption by mutableStateOf(MessagesFilter.ALL)

    var anyUnread by mutableStateOf(true)

    init {
        loadMessages()
    }

    private fun loadMessages() {
        // Errors and values are collected separately in one scope, so a later value replaces a
        // failure with success.
        messagesFlow.execute { flow, scope ->
            messagesService.messages.errors
                .onEach { flow.failure(it) }
                .launchIn(scope)

            messagesService.messages.values
                .onEach {
                    allMessages = it.map(::MessageItemViewModel)
                    // Computed from the full list, not the filtered one.
                    anyUnread = it.any { message -> !message.read }
                    // Called without an argument, so every emission from the service resets the
                    // selected filter to ALL.
                    filterMessages()
                }
                .launchIn(scope)
        }
    }

    fun filterMessages(filterOption: MessagesFilter = MessagesFilter.ALL) {
        selectedFilterOption = filterOption
        // Every option other than ALL shows only unread messages.
        val filteredAnnouncements = when (filterOption) {
            MessagesFilter.ALL -> allMessages
            else -> allMessages.filter { !it.read }
        }
        messagesFlow.success(filteredAnnouncements)
    }

    fun markMessageAsRead(id: Long) {
        launch {
            // Show the message as read right away; restore the previous list if the request fails
            val existingMessages = messagesFlow.value.successOrNull ?: listOf()
            try {
                val updatedMessages = existingMessages.map {
                    if (it.id == id) {
                        MessageItemViewModel(it.message.copy(read = true))
                    } else {
                        it
                    }
                }
                messagesFlow.success(updatedMessages)
                messagesService.markMessagesAsRead(listOf(id))
            } catch (e: Exception) {
                messagesFlow.success(existingMessages)
            }
        }
    }

    fun markAllMessagesAsRead() {
        launch {
            // Works on the list currently shown, so with a filter active only the visible messages
            // are marked and sent.
            val existingMessages = messagesFlow.value.successOrNull ?: listOf()
            try {
                val updatedMessages = existingMessages.map {
                    MessageItemViewModel(it.message.copy(read = true))
                }
                // Only the shown list changes here; allMessages and anyUnread follow the service's
                // next emission.
                messagesFlow.success(updatedMessages)
                messagesService.markMessagesAsRead(updatedMessages.map { it.id })
            } catch (e: Exception) {
                messagesFlow.success(existingMessages)
            }
        }
    }

    fun retryMessages() {
        // Loading stays until the collectors from loadMessages receive the reloaded messages or an
        // error.
        messagesFlow.loading()
        messagesService.reloadMessages()
    }
}
