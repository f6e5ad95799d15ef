/*
 * Flow base type adding a suspending cached get and invalidation.
 */
package ro.galsato.agentia.utils

import kotlinx.coroutines.flow.AbstractFlow

abstract class CachedValueFlow<T> : AbstractFlow<T>() {
	abstract suspend fun get(): T
	abstract fun invalidate()
}
