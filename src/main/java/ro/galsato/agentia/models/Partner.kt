/*
 * Partner keeps an id and an owner, with phone, email and mobile each optional.
 */
package ro.galsato.agentia.models



data class Partner(
    val id: String,
    val owner: String,
    val phone: String?,
    val email: String?,
    val mobile: String?
)

/**
 * A fixed PartnerDetails value whose single mailing address reuses previewAddress.
 */
val previewPartnerDetails = PartnerDetails(
    "2349342349",
    "Justin Case",
    "432132",
    "user@mail.example",
    "83281312",
    listOf(
        MailingAddress(
            "1234",
            previewAddress
        )
    )
)
