/*
 * Parks errors from registered sources until a retry or fail signal decides them. register records
 * each accepted error as a pending ErrorEvent and publishes it; its returned Flowable, used as a
 * retryWhen handler, emits to resubscribe or errors to give up. Signals name one request id or,
 * with a null id, all.
 */
package ro.galsato.agentia.util

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import io.reactivex.processors.UnicastProcessor
import io.reactivex.subjects.PublishSubject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Handles interception of errors and retrying of reactive sources registered through [register].
 *
 */
class RxErrorInterceptor(
  /**
   * optional filter over throwables
   * if filter evaluates to true, the resource will be retried
   */
  private val filter: ((Throwable) -> Boolean)? = null
) {

  private val eventsProcessor = PublishProcessor.create<InterceptorEvent>().toSerialized()
  private val signalProcessor = PublishSubject.create<Signal>()

  // Actual error events that occured
  private val errorProcessor = UnicastProcessor.create<ErrorEvent>().toSerialized()
  /**
   * Errors awaiting a decision, keyed by request id; a signal or cancellation removes the entry.
   */
  private val pendingRequests = ConcurrentHashMap<String, ErrorEvent>()

  init {
    // UnicastProcessor allows a single subscriber, taken here to forward errors to the event
    // stream.
    errorProcessor.subscribe { eventsProcessor.onNext(it) }
  }

  fun events(): Flowable<InterceptorEvent> {
    // New subscribers first get the errors still pending at subscription time.
    return eventsProcessor.startWith(pendingRequests.values).onBackpressureBuffer()
  }

  fun errors(): Flowable<ErrorEvent> {
    return events().filter { it is ErrorEvent }.cast(ErrorEvent::class.java)
  }

  fun register(
    tag: String,
    errors: Flowable<Throwable>
  ): Flowable<Any> {
    // One id per register call, so every error from the same retried source shares it.
    val eventId = UUID.randomUUID().toString()

    // A null filter lets every error through, since null == false is false.
    val errorDisposable = errors.subscribe { e ->
      if (filter?.invoke(e) == false) fail(eventId, FilterException(e))
      else {
        val event = ErrorEvent(tag, eventId, e)
        pendingRequests[eventId] = event
        errorProcessor.onNext(event)
      }
    }

    return Flowable.create<Any>({ emitter ->
      val signalDisposable = signalProcessor.filter { it.requestId == null || it.requestId == eventId }
        // remove event, `fail` case for `FilterException`
        .filter { pendingRequests.remove(eventId) != null || it.throwable is FilterException }
        .subscribe {
          // A null throwable means retry: any emitted item makes retryWhen resubscribe the source.
          if (it.throwable == null) {
            eventsProcessor.onNext(RetryStartedEvent(tag, eventId))
            emitter.onNext(0)
          }
          else if (it.throwable is FilterException) emitter.onError(it.throwable.cause!!)
          else emitter.onError(it.throwable)
        }

      // On cancellation, clears this request's state and reports CompletedEvent.
      emitter.setCancellable {
        pendingRequests.remove(eventId)
        signalDisposable.dispose()
        errorDisposable.dispose()
        eventsProcessor.onNext(CompletedEvent(tag, eventId))
      }

    }, BackpressureStrategy.DROP)
  }

  /**
   * A null id matches every request with a pending error.
   */
  fun retryAll() = signalProcessor.onNext(Signal(null, null))

  fun retry(requestId: String) = signalProcessor.onNext(Signal(requestId, null))

  fun failAll(throwable: Throwable) = signalProcessor.onNext(Signal(null, throwable))

  fun fail(requestId: String, throwable: Throwable) = signalProcessor.onNext(Signal(requestId, throwable))

  private class Signal(
    val requestId: String?,
    val throwable: Throwable?
  )

}
