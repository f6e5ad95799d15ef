/*
 * Wraps one invoice as an invoice history row, copying its fields and turning its creation and due
 * dates into day.month.year text in the app locale.
 */
package ro.galsato.agentia.ui.invoices.history

import java.time.format.DateTimeFormatter

import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.models.InvoiceDivision

data class InvoiceViewModel(
    val invoice: Invoice,
    val hasPayPermission: Boolean,
) : InvoicesCategory() {

    /**
     * Must stay above createdAt and dueDate, because Kotlin runs property initializers top to
     * bottom and the formatter would still be null there.
     */
    private val dateFormatter = DateTimeFormatter
        .ofPattern("dd.MM.yyyy")
        .withLocale(appLocale)

    val id = invoice.id
    val division = invoice.division
    val unpaid = invoice.unpaid
    val isOverdue = invoice.isOverdue
    val total = invoice.total
    val createdAt: String = dateFormatter.format(invoice.createdAt)
    val dueDate: String = dateFormatter.format(invoice.dueDate)
    val energyConsumption = invoice.energyConsumption
    val downloadUrl = invoice.downloadUrl
    val encryptedInvoice = invoice.encryptedInvoice
}
