/*
 * Exposes an upstream UserState flow as a Boolean logged-in flow and maps each value through
 * LoginStateMapCollector when collected.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class LoginStateMapFlow(
    private val upstream: Flow<UserState>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(LoginStateMapCollector(collector))
    }
}
