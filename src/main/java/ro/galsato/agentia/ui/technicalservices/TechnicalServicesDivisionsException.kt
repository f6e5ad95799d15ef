/*
 * Unchecked exception that keeps the place and client ids. The cause, and so the message, may be
 * null.
 */
package ro.galsato.agentia.ui.technicalservices

class TechnicalServicesDivisionsException(val placeId: String, val clientId: String, cause: Throwable?): RuntimeException(cause?.message, cause)
