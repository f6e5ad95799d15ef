/*
 * Base for view models that run work against DataFlow holders in a coroutine scope tied to the
 * view model's lifetime. Each run cancels the previous job for the same flow, then launches one
 * that marks the flow loading and runs the block. A thrown error is logged and stored as the
 * flow's failure. The managed form also stores the block's result as success. Jobs are tracked per
 * flow in a concurrent map, events go out through a shared flow, and clearing the view model
 * cancels the whole scope.
 */
package ro.galsato.agentia.ui.base

import android.util.Log
import androidx.lifecycle.ViewModel

import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.LOG
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

open class BaseViewModel<E> : ViewModel(), CoroutineScope, BaseViewModelEvents<E> {

    /**
     * The supervisor job keeps one failed run from cancelling the other runs, and work starts on
     * the main thread.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Holds at most one job per flow instance, the latest started, so a new run can cancel the one
     * it replaces.
     */
    private val dataFlowJobs: ConcurrentMap<DataFlow<*>, Job> = ConcurrentHashMap()
    override val events = MutableSharedFlow<E>()

    override fun emitEvent(event: E) {
        // Launching lets callers send without suspending; with no buffer, emit waits for
        // subscribers and an event sent while none collect is lost.
        launch { events.emit(event) }
    }

    fun <T> DataFlow<T>.execute(
        block: suspend (dataFlow: DataFlow<T>, coroutine: CoroutineScope) -> Unit
    ): Job {
        val dataFlow = this
        // kill previous run
        dataFlowJobs[dataFlow]?.cancel()
        val job = launch {
            dataFlow.loading()
            try {
                block(dataFlow, this)
            } catch (throwable: Throwable) {
                val log = LOG
                if (log.enabled) {
                    log.log(Log.ERROR, throwable.message.toString(), throwable)
                }
                // Cancellation, for example when a newer run replaces this one, is logged but
                // rethrown so the job ends cancelled and the flow gets no failure.
                if (throwable is CancellationException) throw throwable
                dataFlow.failure(throwable)
            }
        }
        dataFlowJobs[dataFlow] = job
        return job
    }

    protected fun <T> DataFlow<T>.executeManaged(
        block: suspend (dataFlow: DataFlow<T>, coroutine: CoroutineScope) -> T
    ): Job {
        val dataFlow = this
        // kill previous run
        dataFlowJobs[dataFlow]?.cancel()
        val job = launch {
            dataFlow.loading()
            try {
                val result = block(dataFlow, this)
                // Success is set only after the block returns; anything thrown skips it and goes
                // to the catch below.
                dataFlow.success(result)
            } catch (throwable: Throwable) {
                val log = LOG
                if (log.enabled) {
                    log.log(Log.ERROR, throwable.message.toString(), throwable)
                }
                if (throwable is CancellationException) throw throwable
                dataFlow.failure(throwable)
            }
        }
        dataFlowJobs[dataFlow] = job
        return job
    }

    /** The form the view models call: the flow first, then the block. */
    @JvmName("executeWith")
    fun <T> execute(dataFlow: DataFlow<T>, block: suspend (dataFlow: DataFlow<T>, coroutine: CoroutineScope) -> Unit) =
        dataFlow.execute(block)

    /**
     * The distinct JVM names avoid a clash with the extension forms, which compile to the same
     * parameter list.
     */
    @JvmName("executeManagedWith")
    protected fun <T> executeManaged(dataFlow: DataFlow<T>, block: suspend (dataFlow: DataFlow<T>, coroutine: CoroutineScope) -> T) =
        dataFlow.executeManaged(block)

    /** The same runs, called as execute(flow) { ... } with the flow as the block's receiver. */
    fun <T> execute(dataFlow: DataFlow<T>, block: suspend DataFlow<T>.() -> Unit) =
        dataFlow.execute { flow, _ -> flow.block() }

    /**
     * Lets callers write plain flow calls inside the block, with the block's value becoming the
     * success result.
     */
    protected fun <T> executeManaged(dataFlow: DataFlow<T>, block: suspend DataFlow<T>.() -> T) =
        dataFlow.executeManaged { flow, _ -> flow.block() }

    override fun onCleared() {
        // Cancels every running job at once, and later launches in this scope never run.
        coroutineContext.cancel()
        super.onCleared()
    }
}
