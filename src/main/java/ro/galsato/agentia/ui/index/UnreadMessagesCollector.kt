package ro.galsato.agentia.ui.index

import kotlinx.coroutines.flow.FlowCollector

/**
 * Copies every emitted unread count straight into the model, with no filtering.
 */
class UnreadMessagesCollector(private val model: IndexViewModel) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        model.unreadMessagesCount = value
    }
}
