/*
 * Read-only view of a cached flow's value and error streams.
 */
package ro.galsato.agentia.utils

import kotlinx.coroutines.flow.Flow

interface ReadableMutableCachedFlow<R> {
    val errors: Flow<Throwable>
    val values: Flow<R>
}
