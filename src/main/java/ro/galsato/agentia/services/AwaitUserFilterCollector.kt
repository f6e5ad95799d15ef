/*
 * Passes on only UserInfo states to the wrapped collector and silently drops NotLoggedIn values.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector

public class AwaitUserFilterCollector(
    private val collector: FlowCollector<UserState>,
) : FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        if (value is UserState.UserInfo) {
            collector.emit(value)
        }
    }
}
