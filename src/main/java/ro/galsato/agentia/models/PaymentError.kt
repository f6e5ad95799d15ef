/*
 * Failure outcome in the sealed payment-state hierarchy, carrying a message string.
 */
package ro.galsato.agentia.models

data class PaymentError(val message: String): PaymentState()
