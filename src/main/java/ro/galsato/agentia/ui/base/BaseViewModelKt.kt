/*
 * Binds an event stream to the lifecycle of the current Compose lifecycle owner, so events reach
 * the handler only while the screen is in the given state.
 */
@file:JvmName("BaseViewModelKt")

package ro.galsato.agentia.ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Collects the events while the lifecycle is at least in [lifecycleState]; failures thrown by [onEvent] are swallowed.
 */
@Composable
fun <E : Any> BaseViewModelEvents<E>.collectEvents(
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    onEvent: suspend (event: E) -> Unit,
) = with(LocalLifecycleOwner.current) {
    // Reads the newest onEvent, so recomposing with a new lambda does not restart collection.
    val coroutineOnEvent by rememberUpdatedState(onEvent)
    // Restarts only when the events stream or the lifecycle owner changes.
    LaunchedEffect(events, this) {
        // Collection is cancelled when the lifecycle drops below lifecycleState and starts again
        // when it returns.
        lifecycle.repeatOnLifecycle(lifecycleState) {
            events.collect { e -> runCatching { coroutineOnEvent(e) } }
        }
    }
}
