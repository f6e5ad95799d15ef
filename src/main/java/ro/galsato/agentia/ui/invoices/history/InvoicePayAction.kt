/*
 * Wraps a pay callback so that it accepts, then ignores, an invoice division.
 */
package ro.galsato.agentia.ui.invoices.history

import ro.galsato.agentia.models.InvoiceDivision

internal fun invoicePayAction(onPayClick: (String) -> Unit): (String, InvoiceDivision) -> Unit =
    { invoiceId, _ -> onPayClick(invoiceId) }
