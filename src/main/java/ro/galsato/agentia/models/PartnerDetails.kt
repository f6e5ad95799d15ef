/*
 * Immutable partner record: identity, owner, optional contact fields and mailing addresses.
 */
package ro.galsato.agentia.models

data class PartnerDetails(
    val id: String,
    val owner: String,
    val phone: String?,
    val email: String?,
    val mobile: String?,
    val mailingAddresses: List<MailingAddress>
)
