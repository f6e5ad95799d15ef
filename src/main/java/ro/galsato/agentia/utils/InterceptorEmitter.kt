package ro.galsato.agentia.utils

import kotlinx.coroutines.CancellationException

/**
 * Something that can hold a failed call until the user retries it (see ErrorInterceptor).
 */
interface InterceptorEmitter {
    fun accepts(throwable: Throwable): Boolean

    /**
     * Returns when the call should run again; throws the failure when it is not accepted or is
     * failed for good.
     */
    suspend fun awaitRetry(throwable: Throwable)

    operator fun plus(other: InterceptorEmitter): InterceptorEmitter
}

/**
 * Runs block, and runs it again each time the interceptor retries its failure.
 */
suspend fun <T> withInterceptor(interceptor: InterceptorEmitter, block: suspend () -> T): T {
    // Returns only when block succeeds; awaitRetry ends the loop by throwing.
    while (true) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            interceptor.awaitRetry(e)
        }
    }
}
