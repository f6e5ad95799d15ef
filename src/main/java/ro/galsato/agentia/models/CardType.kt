/*
 * Enumerates four card types: VISA, MASTERCARD, AMEX and MAESTRO.
 */
package ro.galsato.agentia.models

enum class CardType {
    VISA,
    MASTERCARD,
    AMEX,
    MAESTRO
}
