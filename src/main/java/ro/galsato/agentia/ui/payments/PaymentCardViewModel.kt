/*
 * Wraps a PaymentCard for display by copying its fields and building a title from the uppercased
 * type and the number. Selection is kept in state that Compose observes.
 */
package ro.galsato.agentia.ui.payments

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import ro.galsato.agentia.models.PaymentCard

data class PaymentCardViewModel(private val card: PaymentCard) {
    val guid = card.guid
    val type = card.type
    val holderName = card.holderName
    val title = "${card.type.toString().uppercase()} ${card.number}"
    var selected: Boolean by mutableStateOf(false)
}
