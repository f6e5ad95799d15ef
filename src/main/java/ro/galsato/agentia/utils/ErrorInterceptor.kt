package ro.galsato.agentia.utils

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onStart

class ErrorInterceptor(
    private val filter: (Throwable) -> Boolean = { true },
) : InterceptorEmitter {
    private val coroutineScope = CoroutineScope(Dispatchers.Default)
    private val eventsChannel = MutableSharedFlow<InterceptorEvent>()

    internal val pendingRequests = ConcurrentHashMap<String, ErrorEvent>()
    private val signalChannel = MutableSharedFlow<Signal>()

    override fun accepts(throwable: Throwable): Boolean {
        return filter(throwable)
    }

    override fun plus(other: InterceptorEmitter): InterceptorEmitter =
        when (other) {
            is ErrorInterceptor -> CompositeInterceptorEmitter(setOf(this, other))
            is CompositeInterceptorEmitter -> CompositeInterceptorEmitter(setOf(this) + other.interceptors)
            else -> throw AssertionError()
        }

    // Suspends until a signal for this event or a broadcast signal arrives; returns on retry and
    // rethrows the signal's throwable on fail. Throwables the filter rejects are rethrown at once.
    override suspend fun awaitRetry(throwable: Throwable) {
        if (!accepts(throwable)) throw throwable

        val eventId = UUID.randomUUID().toString()
        val event = ErrorEvent(eventId, throwable)

        pendingRequests[event.eventId] = event

        // Waits for the first signal addressed to this event or to all events
        val signalFlow = coroutineScope.async(start = CoroutineStart.UNDISPATCHED) {
            signalChannel
                .filter { it.eventId == null || it.eventId == eventId }
                .first()
        }

        // The collector is started before emitting so a signal sent right after the event is seen.
        // It starts undispatched, so it has subscribed before the event goes out; the shared flow has no replay.
        val signal = try {
            eventsChannel.emit(event)
            signalFlow.await()
        } finally {
            signalFlow.cancel()
            pendingRequests.remove(eventId)
        }
        if (signal is FailSignal) throw signal.throwable
    }

    fun events(): Flow<InterceptorEvent> =
        eventsChannel.onStart { pendingRequests.values.forEach { emit(it) } }

    fun errors(): Flow<ErrorEvent> =
        events().filterIsInstance<ErrorEvent>()

    // Emission runs in a coroutine because emit suspends until subscribers take the signal, and
    // these methods are not suspending.
    private fun sendSignal(signal: Signal) {
        coroutineScope.launch { signalChannel.emit(signal) }
    }

    fun retryAll() = sendSignal(RetrySignal(null))

    fun retry(eventId: String) = sendSignal(RetrySignal(eventId))

    fun failAll(throwable: Throwable) = sendSignal(FailSignal(null, throwable))

    fun fail(eventId: String, throwable: Throwable) = sendSignal(FailSignal(eventId, throwable))
}

/**
 * Ends the waiting call with throwable; a null eventId reaches every waiting call.
 */
class FailSignal(eventId: String?, val throwable: Throwable) : Signal(eventId)
