/*
 * Caches the latest output of a flow built from a parameter and replays it to collectors. load
 * starts the block under a mutex when the parameter is new or a reload is forced. Each item goes
 * to values and any failure other than cancellation goes to errors, and load returns whichever
 * arrives first. reload repeats the last parameter, and clear drops everything.
 */
package ro.galsato.agentia.utils

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

interface MutableCachedFlow<T, R> : ReadableMutableCachedFlow<R> {
    suspend fun load(param: T, force: Boolean = false): Result<R>
    suspend fun reload(): Result<R>?
    fun clear()
}

fun <T, R> MutableCachedFlow<T, R>.toReadOnly() : ReadableMutableCachedFlow<R> = this

// Waits for the first value or error, whichever comes first.
suspend fun <T> ReadableMutableCachedFlow<T>.awaitResult(): Result<T> = flowOf(
    values.map { Result.success(it) },
    errors.map { Result.failure(it) }
).flattenMerge().first()

fun <T, R> mutableCachedFlow(
    scope: CoroutineScope = GlobalScope,
    block: (T) -> Flow<R>
): MutableCachedFlow<T, R> = object: MutableCachedFlow<T, R> {
    // A replay of one lets load's first() and late collectors see the latest item or failure.
    override val values = MutableSharedFlow<R>(1)
    override val errors = MutableSharedFlow<Throwable>(1)

    private val lock = Mutex()
    private var job: Job? = null
    // Null means nothing is loaded, so reload returns null. A null parameter equals this value and
    // starts nothing unless forced.
    private var currentParam: T? = null

    override fun clear() {
        // Runs asynchronously in scope, so clear returns before the caches are reset.
        scope.launch(NonCancellable) {
            lock.withLock {
                values.resetReplayCache()
                errors.resetReplayCache()
                job?.cancel()
                currentParam = null
            }
        }
    }

    override suspend fun load(param: T, force: Boolean): Result<R> {
        // Restarts the source only when the parameter changed or a reload is forced.
        withContext(NonCancellable){
            lock.withLock {
                if(param != currentParam || force) {
                    job?.cancel()
                    currentParam = param
                    // Clearing the replay first keeps the result of the previous parameter from
                    // answering this load.
                    values.resetReplayCache()
                    errors.resetReplayCache()
                    // Cancelling this job stops only the source collection, not scope; cancelling
                    // scope stops it as well.
                    job = scope.launch {
                        runCatching {
                            block(param).collect { values.emit(it) }
                        }.onFailure { e -> if (e !is CancellationException)
                            errors.emit(e)
                        }
                    }
                }
            }
        }

        // Shared flows never complete, so this suspends until the source emits or fails.
        return flowOf(
            values.map { Result.success(it) },
            errors.map { Result.failure(it) }
        ).flattenMerge().first()
    }

    override suspend fun reload(): Result<R>? {
        val param = currentParam
        return if(param == null) null else load(param, true)
    }
}
