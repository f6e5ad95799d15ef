/*
 * Wraps a PaymentCard for display, copying its fields once at construction and formatting the
 * expiration date as month and two-digit year.
 */
package ro.galsato.agentia.ui.payments.cards

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.models.CardType
import ro.galsato.agentia.models.PaymentCard

private val dateCardExpiration = DateTimeFormatter.ofPattern("MM/yy")

/**
 * Equality and copy consider only card, since the other properties are body fields.
 */
data class CardViewModel(
    private val card: PaymentCard
) {
    val id: String = card.guid
    val number: String = card.number
    val expiration: String = card.expirationDate.format(dateCardExpiration)
    val holderName: String = card.holderName
    val type: CardType? = card.type
}
