package ro.galsato.agentia.utils

/**
 * Creates an instance of internal marker class [KResult.Failure]
 * with the specified [exception].
 */
@PublishedApi
internal fun createFailure(exception: Throwable): Any = KResult.Failure(exception)

/**
 * Throws exception if the result is failure.
 */
@PublishedApi
internal fun KResult<*>.throwOnFailure() {
    // Failure is the only marker checked, so a success holding null passes through.
    if (value is KResult.Failure) throw value.exception
}

/**
 * Returns the encapsulated value if this instance represents [success][KResult.isSuccess] or throws the encapsulated exception
 * if it is [failure][KResult.isFailure].
 *
 * This function is shorthand for `getOrElse { throw it }` (see [getOrElse]).
 */
fun <T> KResult<T>.getOrThrow(): T {
    throwOnFailure()
    // Unchecked cast; a success holding null returns null even when T is non-null.
    return value as T
}

/**
 * Returns the encapsulated value if this instance represents [success][KResult.isSuccess] or the
 * result of [onFailure] function for the encapsulated [Throwable] exception if it is [failure][KResult.isFailure].
 *
 * Note, that this function rethrows any [Throwable] exception, including fatal exceptions, such as
 * [InterruptedException].
 */
fun <R, T : R> KResult<T>.getOrElse(onFailure: (exception: Throwable) -> R): R {
    // A success always has a null exception, so null selects the value branch.
    return when (val exception = exceptionOrNull()) {
        null -> value as T
        else -> onFailure(exception)
    }
}

/**
 * Returns the encapsulated value if this instance represents [success][KResult.isSuccess] or the
 * [defaultValue] if it is [failure][KResult.isFailure].
 *
 * This function is shorthand for `getOrElse { defaultValue }` (see [getOrElse]).
 */
fun <R, T : R> KResult<T>.getOrDefault(defaultValue: R): R {
    // defaultValue is returned only on failure; a success holding null still returns null.
    if (isFailure) return defaultValue
    return value as T
}
