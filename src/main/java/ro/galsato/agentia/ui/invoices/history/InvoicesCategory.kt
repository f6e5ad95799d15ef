/*
 * Sealed base for invoice history rows; each instance gets a fresh random UUID key, even equal
 * data objects.
 */
package ro.galsato.agentia.ui.invoices.history

import java.util.UUID

sealed class InvoicesCategory {
    val key = UUID.randomUUID().toString()
}
