/*
 * Maps an upstream UserState flow to User values, and it needs an upstream holding only UserInfo,
 * such as AwaitUserFilterFlow's output.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import ro.galsato.agentia.models.User

public class AwaitUserMapFlow(
    private val upstream: Flow<UserState>,
) : Flow<User> {
    override suspend fun collect(collector: FlowCollector<User>) {
        upstream.collect(AwaitUserMapCollector(collector))
    }
}
