/*
 * Wraps an upstream UserState flow so that every collection receives only UserInfo values, through
 * the filtering collector.
 */
package ro.galsato.agentia.services

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AwaitUserFilterFlow(
    private val upstream: Flow<UserState>,
) : Flow<UserState> {
    override suspend fun collect(collector: FlowCollector<UserState>) {
        upstream.collect(AwaitUserFilterCollector(collector))
    }
}
