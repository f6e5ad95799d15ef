/*
 * Sealed base for signals, each holding a nullable event id.
 */
package ro.galsato.agentia.utils

@Suppress("unused")
sealed class Signal(val eventId: String?)
