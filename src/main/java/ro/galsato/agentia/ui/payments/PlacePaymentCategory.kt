/*
 * Payment category for one consumption place, exposing the place's fields and a display title.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.AccountConsumptionPlace
import ro.galsato.agentia.models.Address

data class PlacePaymentCategory(
    val place: AccountConsumptionPlace,
    override val invoices: List<PaymentInvoiceViewModel>,
    override val focused:Boolean
) : PaymentCategory() {
    /**
     * Declared in the body, so it is outside equals and copy, and a copied instance starts again
     * from focused.
     */
    override var expanded by mutableStateOf(focused)
    val alias = place.alias
    val clientId = place.clientId
    val color = place.color
    val avatar = place.avatar
    val address = place.address
    /**
     * An empty alias falls back to the formatted address, e.g. alias "" gives
     * address.formattedAddress.
     */
    val title = if(alias.isEmpty()) address.formattedAddress else alias
}
