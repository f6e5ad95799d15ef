/*
 * Carries an optional title, with the joined error text as its message.
 */
package ro.galsato.agentia.api

class GenericApiException(val title: String?, message: String, cause: Throwable? = null) : ApiException(message, cause)
