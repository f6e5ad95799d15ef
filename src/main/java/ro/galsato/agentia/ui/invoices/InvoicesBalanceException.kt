/*
 * Wraps a cause with a client id and contract account numbers and reuses the cause's message,
 * which may be null.
 */
package ro.galsato.agentia.ui.invoices

class InvoicesBalanceException(val clientId: String, val contractAccountNumbers: List<String>, cause: Throwable)
    : Exception(cause.message, cause)
