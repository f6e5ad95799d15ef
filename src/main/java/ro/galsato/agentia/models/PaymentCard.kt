/*
 * Stored card with holder, number, optional type and expiry date.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class PaymentCard(
    val guid: String,
    val holderName: String,
    val number: String,
    val type: CardType?,
    val expirationDate: LocalDate
)
