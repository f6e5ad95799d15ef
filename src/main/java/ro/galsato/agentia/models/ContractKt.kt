@file:JvmName("ContractKt")

package ro.galsato.agentia.models

import java.time.LocalDate

/**
 * Sample address for previews; apartment is null to show how an absent field renders.
 */
val previewAddress = Address(
    street = "Calea Victoriei",
    number = "23",
    postalCode = "Bucuresti",
    county = "Bucuresti",
    building = "2",
    staircase = "4",
    apartment = null,
    addressDescription = "Strada Sperantei, la parter"
)

/**
 * Sample place with one active electricity contract; colorId, avatar and avatarId are null to
 * cover the unset case.
 */
val previewContractConsumptionPlace = ContractConsumptionPlace(
    id = "4324324",
    clientId = "43545345",
    contracts = listOf(
        Contract(
            id = "5453242",
            number = "123124123",
            utilityId = "32143423",
            installationId = "423423",
            division = ContractDivision.ELECTRICITY,
            accountClass = null,
            signatureDate = LocalDate.now(),
            status = ContractStatus.ACTIVE,
            greenbillStatus = GreenBillState.ACTIVE,
        )
    ),
    alias = "Alias loc",
    address = previewAddress,
    color = "#009DE9",
    colorId = null,
    avatar = null,
    avatarId = null,
)
