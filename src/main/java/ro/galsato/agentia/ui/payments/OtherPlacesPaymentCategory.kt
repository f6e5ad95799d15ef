/*
 * Shared empty, unfocused category whose expanded flag is a plain, non-observable var.
 */
package ro.galsato.agentia.ui.payments

object OtherPlacesPaymentCategory : PaymentCategory() {

	override var expanded: Boolean = false

	override val focused: Boolean = false

	override val invoices: List<PaymentInvoiceViewModel> = emptyList()
}
