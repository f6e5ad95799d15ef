/*
 * Sample card whose expiry is 123 days after its first initialization.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

val previewPaymentCard = PaymentCard(
    "r43242",
    "Justin Case",
    "************5454",
    CardType.VISA,
    LocalDate.now().plusDays(123)
)
