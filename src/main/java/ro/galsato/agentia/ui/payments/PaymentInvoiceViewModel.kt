/*
 * Adapts an Invoice for the payment screen. It copies the invoice's identifiers, unpaid amount and
 * division once at construction and formats its creation and due dates as dot-separated day, month
 * and year. Only selected is observable Compose state.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.Invoice
import ro.galsato.agentia.models.InvoiceDivision

class PaymentInvoiceViewModel(
    val invoice: Invoice,
    preSelected: Boolean,
) {
    /**
     * Declared above createdAt and dueDate because Kotlin property initializers run in order;
     * placed below them, it would still be null when they format.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(appLocale)

    val id = invoice.id
    val clientId = invoice.clientId
    val unpaid: Double = invoice.unpaid
    val createdAt: String = dateFormatter.format(invoice.createdAt)
    val dueDate: String = dateFormatter.format(invoice.dueDate)
    val contractAccountNumber = invoice.contractAccountNumber
    val division: InvoiceDivision = invoice.division
    /**
     * Starts from preSelected; writes to it recompose any composable reading it.
     */
    var selected by mutableStateOf(preSelected)
}
