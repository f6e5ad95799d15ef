/*
 * Unchecked exception that keeps the place id and city alongside the failure cause.
 */
package ro.galsato.agentia.ui.more

class EmergencyProvidersPlaceException(val placeId: String, val city: String, override val cause: Throwable?) : RuntimeException(cause)
