/*
 * Base for a flow whose value can be updated or refreshed; get() suspends for the first emission.
 */
package ro.galsato.agentia.utils

import kotlinx.coroutines.flow.AbstractFlow
import kotlinx.coroutines.flow.first

abstract class ReactiveValueFlow<T> : AbstractFlow<T>() {
    abstract suspend fun update(value: T)
    abstract fun reload()
    abstract fun reset()
    abstract suspend fun awaitReload()

    suspend fun get() = first()
}
