/*
 * Holds only invoices and focus; expanded is observable Compose state, starting true exactly when
 * focused.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

data class OtherInvoicesPaymentCategory(
	override val invoices: List<PaymentInvoiceViewModel>,
	override val focused: Boolean,
) : PaymentCategory() {

	override var expanded by mutableStateOf(focused)
}
