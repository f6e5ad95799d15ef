/*
 * Signal subclass that carries an optional event id and adds nothing else.
 */
package ro.galsato.agentia.utils

class RetrySignal(eventId: String?) : Signal(eventId)
