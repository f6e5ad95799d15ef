package ro.galsato.agentia.util

/**
 * What RxErrorInterceptor reports about a registered source: its error, its retry, its end.
 */
sealed class InterceptorEvent(val tag: String, val eventId: String)

/**
 * Only an error carries a throwable; a retry or an end is known by its tag and event id alone.
 */
class ErrorEvent(tag: String, eventId: String, val throwable: Throwable) : InterceptorEvent(tag, eventId)

class RetryStartedEvent(tag: String, eventId: String) : InterceptorEvent(tag, eventId)

class CompletedEvent(tag: String, eventId: String) : InterceptorEvent(tag, eventId)

/**
 * Wraps an error that the filter refused, so it ends the source instead of waiting for a retry.
 */
class FilterException(cause: Throwable) : Exception(cause)
