/*
 * Signals a rejected token, raised for 401 authorization error responses.
 */
package ro.galsato.agentia.api

class InvalidTokenException(message: String) : ApiException(message)
