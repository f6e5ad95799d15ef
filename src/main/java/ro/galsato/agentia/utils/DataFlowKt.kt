/*
 * Adds casting accessors and predicates on DataState, callbacks chosen by state, setters that move
 * a DataFlow between states, suspending waits for a result, and checks over several states at
 * once. The setters all go through DataFlow.update, so collectors see each new state, and the
 * await functions collect the flow until the first matching state arrives.
 */
@file:JvmName("DataFlowKt")

package ro.galsato.agentia.utils

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Unchecked cast: throws ClassCastException unless the state is Success, while the OrNull variants
 * return null instead.
 */
val <T> DataState<out T>.success get() = (this as DataState.Success<T>).data

val <T> DataState<out T>.successOrNull get() = (this as? DataState.Success<T>)?.data

val <T> DataState<out T>.failed get() = (this as DataState.Failed).throwable

val <T> DataState<out T>.failedOrNull get() = (this as? DataState.Failed)?.throwable

val <T> DataState<out T>.isSuccess get(): Boolean = this is DataState.Success

val <T> DataState<out T>.isLoading get(): Boolean = this is DataState.Loading

val <T> DataState<out T>.isUninitialized get(): Boolean = this is DataState.Uninitialized

val <T> DataState<out T>.isFailed get(): Boolean = this is DataState.Failed

val <T> DataState<out T>.isUninitializedOrLoading get() = isUninitialized || isLoading

inline fun <T> DataState<out T>.select(
    onUninitialized: () -> Unit = { },
    onLoading: () -> Unit = { },
    onSuccess: (T) -> Unit = { },
    onFailed: (Throwable) -> Unit = { },
) {
    when {
        // Uninitialized and Loading are compared by equality, while Success and Failed need type
        // checks so the smart cast exposes data or throwable.
        this == DataState.Uninitialized -> onUninitialized()
        this == DataState.Loading -> onLoading()
        this is DataState.Success -> onSuccess(data)
        this is DataState.Failed -> onFailed(throwable)
    }
}

fun <T> DataState<out T>.ifFailed(block: (Throwable) -> Unit) {
    if (this is DataState.Failed) block(throwable)
}

fun <T> DataState<out T>.ifSuccess(block: (T) -> Unit) {
    if (this is DataState.Success) block(data)
}

fun <T, R> DataState<out T>.ifSuccessOrDefault(defaultValue: R, block: (T) -> R): R =
    if (this is DataState.Success) block(data) else defaultValue

fun <T> DataFlow<T>.loading() = update(DataState.Loading)

fun <T> DataFlow<T>.success(data: T) = update(DataState.Success(data))

fun DataFlow<Unit>.success() = update(DataState.Success(Unit))

fun <T> DataFlow<T>.failure(e: Throwable) = update(DataState.Failed(e))

fun <T> DataFlow<T>.reset() = update(DataState.Uninitialized)

// Suspends until the flow reaches a terminal state (success or failure).
suspend fun <T> DataFlow<T>.awaitResult(): Result<T> {
    // Non-terminal states are skipped, and the first Success or Failed becomes Result.success or
    // Result.failure; if the flow already holds one, this returns at once because a StateFlow
    // replays its current value.
    return filter { it is DataState.Success || it is DataState.Failed }.first().let { state ->
        if (state is DataState.Success) Result.success(state.data)
        else Result.failure((state as DataState.Failed).throwable)
    }
}

suspend fun <T> DataFlow<T>.awaitSuccess(): T {
    // Failed states are skipped as well, so a flow that only ever fails keeps this suspended.
    return first { it is DataState.Success }.success
}

fun anyLoading(vararg dataState: DataState<*>) = dataState.any { it is DataState.Loading }

fun anyLoadingOrUninitialized(vararg dataState: DataState<*>) =
    dataState.any { it is DataState.Loading || it is DataState.Uninitialized }

fun allSuccess(vararg dataState: DataState<*>) = dataState.all { it is DataState.Success }

fun allFailed(vararg dataState: DataState<*>) = dataState.all { it is DataState.Failed }

fun anyFailed(vararg dataState: DataState<*>) = dataState.any { it is DataState.Failed }
