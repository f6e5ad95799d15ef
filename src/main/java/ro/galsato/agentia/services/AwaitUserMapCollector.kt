/*
 * Unwraps each UserInfo state to its User, and any other state makes the cast throw, so upstream
 * must be filtered first.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector

import ro.galsato.agentia.models.User

public class AwaitUserMapCollector(
    private val collector: FlowCollector<User>,
) : FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        collector.emit((value as UserState.UserInfo).user)
    }
}
