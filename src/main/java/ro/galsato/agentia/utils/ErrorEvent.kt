/*
 * Wraps a thrown error as an InterceptorEvent with the eventId it overrides.
 */
package ro.galsato.agentia.utils

data class ErrorEvent(
    override val eventId: String,
    val throwable: Throwable
) : InterceptorEvent()
