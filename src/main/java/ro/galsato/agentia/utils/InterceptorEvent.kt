/*
 * Sealed base for events with an id; toString shows the class name and id.
 */
package ro.galsato.agentia.utils

sealed class InterceptorEvent {

    abstract val eventId: String

    override fun toString() = "${javaClass.simpleName}{eventId='$eventId'}"
}
