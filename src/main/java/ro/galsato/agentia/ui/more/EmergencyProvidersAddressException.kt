/*
 * Unchecked exception that keeps the district code and city alongside the failure cause.
 */
package ro.galsato.agentia.ui.more

class EmergencyProvidersAddressException(val districtCode: String, val city: String, override val cause: Throwable?) : RuntimeException(cause)
