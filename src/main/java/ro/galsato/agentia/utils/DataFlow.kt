/*
 * Exposes a StateFlow of DataState values whose reads, replay cache and collection all delegate to
 * one private MutableStateFlow, while value assignment and update replace the held state for every
 * collector.
 */
package ro.galsato.agentia.utils

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class DataFlow<T>(initialState: DataState<out T>) : StateFlow<DataState<out T>> {

    companion object {
        fun <T> uninitialized() = DataFlow<T>(DataState.Uninitialized)
        fun <T> loading() = DataFlow<T>(DataState.Loading)
    }

    private val stateFlow = MutableStateFlow(initialState)

    override val replayCache: List<DataState<out T>> get() = stateFlow.replayCache

    override var value: DataState<out T>
        get() = stateFlow.value
        set(value) {
            stateFlow.value = value
        }

    override suspend fun collect(collector: FlowCollector<DataState<out T>>): Nothing = stateFlow.collect(collector)

    fun update(value: DataState<out T>) {
        // The lambda ignores the previous state, so this has the same effect as assigning value.
        stateFlow.update { value }
    }

}
