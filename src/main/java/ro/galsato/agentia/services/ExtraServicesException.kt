/*
 * An exception that passes an optional message and cause to Exception.
 */
package ro.galsato.agentia.services

class ExtraServicesException(message: String?, cause: Throwable?) : Exception(message, cause)
