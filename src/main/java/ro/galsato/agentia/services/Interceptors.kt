/*
 * Defines three shared ErrorInterceptor values: one tests thrown errors for an invalid token, one
 * for network failures, and one is built without a test.
 */
package ro.galsato.agentia.services

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import ro.galsato.agentia.api.InvalidTokenException
import ro.galsato.agentia.utils.ErrorInterceptor

val invalidTokenInterceptor = ErrorInterceptor {
    it is InvalidTokenException
}

val noInternetInterceptor = ErrorInterceptor {
    // Covers an unresolvable host, a socket timeout and a failed or refused connection.
    it is UnknownHostException || it is SocketTimeoutException || it is ConnectException
}

val generalErrorInterceptor = ErrorInterceptor()
