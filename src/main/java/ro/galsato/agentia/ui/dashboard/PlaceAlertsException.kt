/*
 * Wraps a place-alerts failure with its place and client.
 */
package ro.galsato.agentia.ui.dashboard

class PlaceAlertsException(val placeId: String, val clientId: String, cause: Throwable) :
    Exception(cause.message, cause)
