/*
 * Stores each emitted unread message count on the view model, replacing the previous value.
 */
package ro.galsato.agentia.ui.dashboard

import kotlinx.coroutines.flow.FlowCollector

internal class UnreadCountCollector(private val viewModel: DashboardViewModel): FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        viewModel.unreadMessagesCount = value
    }
}
