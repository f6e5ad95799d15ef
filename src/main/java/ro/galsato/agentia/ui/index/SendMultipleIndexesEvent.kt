/*
 * Closed set of events for sending several indexes; IndexSent is its only case.
 */
package ro.galsato.agentia.ui.index

sealed class SendMultipleIndexesEvent {
    object IndexSent : SendMultipleIndexesEvent()
}
