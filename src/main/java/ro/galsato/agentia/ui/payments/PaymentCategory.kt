/*
 * Sealed base for invoice groups with a mutable expanded flag.
 */
package ro.galsato.agentia.ui.payments

sealed class PaymentCategory {
    abstract var expanded: Boolean
    abstract val focused: Boolean
    abstract val invoices: List<PaymentInvoiceViewModel>
}
