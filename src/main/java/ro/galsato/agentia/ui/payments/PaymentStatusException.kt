/*
 * Runtime exception that wraps a cause, reuses its message as its own, and keeps the orderId it
 * concerns.
 */
package ro.galsato.agentia.ui.payments

class PaymentStatusException(val orderId: String, cause: Throwable) : RuntimeException(cause.message, cause)
