/*
 * Exposes one shared ErrorInterceptor instance, created once and returned by every reference.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.utils.ErrorInterceptor

val extraServicesErrorInterceptor = ErrorInterceptor()
