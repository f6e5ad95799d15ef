/*
 * In-progress outcome in the sealed payment-state hierarchy, carrying a message string.
 */
package ro.galsato.agentia.models

data class PaymentPending(val message: String): PaymentState()
