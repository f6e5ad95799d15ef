/*
 * Combines error interceptors into one emitter: it accepts an error if any member does and hands
 * retry waiting to the first member that accepts.
 */
package ro.galsato.agentia.utils

internal class CompositeInterceptorEmitter(
    internal val interceptors: Set<ErrorInterceptor>
) : InterceptorEmitter {

    override fun accepts(throwable: Throwable): Boolean = interceptors.any {
        it.accepts(throwable)
    }

    override suspend fun awaitRetry(throwable: Throwable) {
        // With no accepting member, the original throwable is rethrown.
        interceptors.firstOrNull { it.accepts(throwable) }?.awaitRetry(throwable)
            ?: throw throwable
    }

    override fun plus(other: InterceptorEmitter): InterceptorEmitter {
        // Other emitter kinds raise AssertionError.
        return when (other) {
            is ErrorInterceptor -> CompositeInterceptorEmitter(interceptors + setOf(other))
            is CompositeInterceptorEmitter -> CompositeInterceptorEmitter(interceptors + other.interceptors)
            else -> throw AssertionError()
        }
    }
}
