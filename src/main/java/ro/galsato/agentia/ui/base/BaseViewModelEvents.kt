/*
 * Contract for sending one-off events of type E through a shared flow that observers collect.
 */
package ro.galsato.agentia.ui.base

import kotlinx.coroutines.flow.MutableSharedFlow

interface BaseViewModelEvents<E> {

    fun emitEvent(event: E)

    val events: MutableSharedFlow<E>
}
