package ro.galsato.agentia.utils

/**
 * A discriminated union that encapsulates successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 *
 * Instances of `KResult<T>` are typically returned by functions that represent operations
 * that can either succeed with some result of type [T] or fail with an exception.
 *
 * @param T the type of value that can be contained in a successful `KResult`.
 * @property value an internal representation of the successful result or a failure.
 */
class KResult<out T> @PublishedApi internal constructor(
    internal val value: Any?
) {
    /**
     * Returns `true` if this instance represents a success.
     */
    val isSuccess: Boolean
        get() = value !is Failure

    /**
     * Returns `true` if this instance represents a failure.
     */
    val isFailure: Boolean
        get() = value is Failure

    /**
     * Returns the encapsulated value if this instance represents success or `null` if it is failure.
     */
    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? =
        when {
            // Checked first because a success may itself hold null, which callers cannot tell
            // apart from a failure here.
            isFailure -> null
            else -> value as T?
        }

    /**
     * Returns the encapsulated [Throwable] exception if this instance represents failure or `null`
     * if it is success.
     */
    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    /**
     * Represents an internal class to hold the exception in a failed result.
     */
    @PublishedApi
    internal class Failure(@JvmField val exception: Throwable) {
        /**
         * Two failures are equal when their exceptions are, which for Throwable normally means
         * identity.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }

    companion object {
        /**
         * Returns an `KResult` instance that encapsulates the given [value] as a successful result.
         */
        fun <T> success(value: T): KResult<T> {
            // The value is stored unwrapped; only a Failure instance marks the failed state.
            return KResult(value)
        }

        /**
         * Returns an instance that encapsulates the given [exception] as a failure.
         */
        fun <T> failure(exception: Throwable): KResult<T> {
            // Wrapping in Failure keeps a failure apart from any success value, including null.
            return KResult(createFailure(exception))
        }
    }
}
