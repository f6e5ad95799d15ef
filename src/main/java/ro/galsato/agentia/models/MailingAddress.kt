/*
 * Pairs a contract account number with its Address value.
 */
package ro.galsato.agentia.models

data class MailingAddress(
    val contractAccountNumber: String,
    val address: Address
)
