/*
 * Wraps a cause with place and client ids and takes the cause's message as its own, which may be
 * null.
 */
package ro.galsato.agentia.ui.invoices

class InvoicesDivisionsException(val placeId: String, val clientId: String, cause: Throwable)
    : Exception(cause.message, cause)
