/*
 * Wraps a cause together with the county it concerns, reusing the cause's message as its own.
 */
package ro.galsato.agentia.ui.support.contact

class MessageCitiesException(val county: String, cause: Throwable) : RuntimeException(cause.message, cause)
