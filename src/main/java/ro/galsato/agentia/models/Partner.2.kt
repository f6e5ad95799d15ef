package ro.galsato.agentia.models

/**
 * Sample partner with one mailing address built from previewAddress, for previews only.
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
