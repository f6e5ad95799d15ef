/*
 * Carries the failed invoice, with the cause's message and cause.
 */
package ro.galsato.agentia.ui.invoices.history

class AverageConsumptionException(
    val encryptedInvoice: String,
    override val cause: Throwable
) : Exception(cause.message, cause)
