/*
 * Turns each UserState into true when it carries user info and false otherwise, so NotLoggedIn
 * gives false.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.FlowCollector

public class LoginStateMapCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<UserState> {
    override suspend fun emit(value: UserState) {
        collector.emit(value is UserState.UserInfo)
    }
}
