package ro.galsato.agentia.utils

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Creates a [ReactiveValueFlow] object.
 *
 * Returns a flow that holds a single value of the provided type that can be changed
 * by either the block passed or calling [ReactiveValueFlow.update] with the new value.
 *
 * A value will be recomputed when [ReactiveValueFlow.reload] is called.
 *
 * Invoking [ReactiveValueFlow.collectSafely] while no value is held starts the block and suspends
 * until it produces a value.
 */
fun <T> reactive(scope: CoroutineScope, block: suspend () -> T): ReactiveValueFlow<T> {
    // Replay of one lets a collector that starts late receive the latest result right away; reset
    // clears it.
    val flow = MutableSharedFlow<KResult<T>>(replay = 1)
    val lock = Mutex()
    var job: Job? = null
    var hasValue = false

    suspend fun computeInitialValue() {
        val result = kotlin.runCatching { block() }
        result.onFailure {
            // a failure caused by the scope being cancelled, or a run cancelled by the next
            // reload, is not published: collectors would end on it and keep their last state
            if (!scope.isActive || it is CancellationException) return
            // Clearing the flag makes the next collectSafely start the block again.
            hasValue = false
            flow.emit(KResult.failure(it))
        }
        result.onSuccess {
            hasValue = true
            flow.emit(KResult.success(it))
        }
    }

    fun ensureValue() {
        // This check runs without the lock, so it is repeated under the lock: the launch below
        // runs later, and two callers can both get past here.
        if (hasValue) return
        val jobValue = job
        if (jobValue?.isActive == true) return
        scope.launch {
            lock.withLock {
                if (hasValue) return@launch
                val j = job
                if (j != null && j.isActive) return@launch
                job = launch {
                    computeInitialValue()
                }
            }
        }
    }

    return object : ReactiveValueFlow<T>() {

        override suspend fun update(value: T) {
            job?.cancel()
            lock.withLock {
                hasValue = true
                flow.emit(KResult.success(value))
            }
        }

        override fun reload() {
            scope.launch {
                job?.cancel()
                lock.withLock {
                    // Launched inside this coroutine, the computation is its child; the lock only
                    // guards replacing the job.
                    job = launch {
                        computeInitialValue()
                    }
                }
            }
        }

        override suspend fun awaitReload() {
            coroutineScope {
                job?.cancel()
                lock.withLock {
                    // As a child of coroutineScope, this makes awaitReload return only after the
                    // new result is emitted.
                    job = launch {
                        computeInitialValue()
                    }
                }
            }
        }

        override fun reset() {
            flow.resetReplayCache()
            hasValue = false
        }

        override suspend fun collectSafely(collector: FlowCollector<T>) {
            ensureValue()

            // A failure result is rethrown, which ends collection for this collector.
            flow.collect { result ->
                if (result.isSuccess) collector.emit(result.getOrThrow())
                else throw result.exceptionOrNull()!!
            }
        }
    }
}
