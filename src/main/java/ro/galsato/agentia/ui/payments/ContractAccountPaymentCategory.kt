/*
 * Pairs one contract account's invoices with its consumption places; client id, color and avatar
 * all come from the first place.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.AccountConsumptionPlace

data class ContractAccountPaymentCategory(
    val contractAccountNumber: String,
    val places: List<AccountConsumptionPlace>,
    override val invoices: List<PaymentInvoiceViewModel>,
    override val focused: Boolean,
) : PaymentCategory() {

    override var expanded by mutableStateOf(focused)

    /**
     * This runs at construction, so an empty places list throws NoSuchElementException.
     */
    val firstPlace = places.first()

    val clientId = firstPlace.clientId

    val color = firstPlace.color

    val avatar = firstPlace.avatar
}
