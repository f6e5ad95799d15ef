/*
 * Pairs a payment link with a flag for whether reconfirmation is required.
 */
package ro.galsato.agentia.models

data class PaymentLink(
    val link: String,
    val reconfirmRequired: Boolean
)
