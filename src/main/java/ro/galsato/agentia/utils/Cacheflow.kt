/*
 * Holds one lazily started Deferred result of block, shared by all collectors, and replaces it
 * with a fresh one on failure, on invalidate, or on each hook element.
 */
package ro.galsato.agentia.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.launch

// Caches the result of [block] lazily; every element received on [invalidationHook] discards the cached value.
internal fun <T> cachedIn(scope: CoroutineScope, invalidationHook: ReceiveChannel<*>? = null, block: suspend () -> T): CachedValueFlow<T> {
  lateinit var value: Deferred<T>
  // LAZY means block runs only on the first await.
  fun reset(): Deferred<T> = scope.async(start = CoroutineStart.LAZY) {
    try {
      block()
    } catch (e: Throwable) {
      // Reset in case of exception.
      value = reset()
      throw e
    }
  }

  value = reset()
  // Runs in scope until the channel closes or scope is cancelled.
  invalidationHook?.let { scope.launch { invalidationHook.consumeEach { value = reset() } }}

  return object : CachedValueFlow<T>() {
    override fun invalidate() {
      value = reset()
    }
    override suspend fun get(): T = single()

    override suspend fun collectSafely(collector: FlowCollector<T>) {
      collector.emit(value.await())
    }
  }
}
