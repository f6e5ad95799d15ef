/*
 * Holds fixed sample address and consumption place values for previews.
 */
@file:JvmName("ContractKt")

package ro.galsato.agentia.models

import java.time.LocalDate

val previewAddress = Address(
    street = "Calea Victoriei",
    streetNo = "23",
    city = "Bucuresti",
    district = "Bucuresti",
    building = "2",
    floor = "4",
    apartment = null,
    formattedAddress = "Strada Sperantei, la parter"
)

/**
 * Top-level values initialize in declaration order, so previewAddress must stay above this one or
 * address would read null when the class loads. expirationDate is computed once at that point, not
 * on each access.
 */
val previewContractConsumptionPlace = ContractConsumptionPlace(
    id = "4324324",
    clientId = "43545345",
    contracts = listOf(
        Contract(
            number = "123124123",
            displayedNumber = "32143423",
            accountNumber = "5453242",
            installation = "423423",
            division = ContractDivision.ELECTRICITY,
            downloadUrl = null,
            expirationDate = LocalDate.now(),
            status = ContractStatus.ACTIVE,
            greenBillState = GreenBillState.ACTIVE,
        )
    ),
    alias = "Alias loc",
    address = previewAddress,
    color = "#009DE9",
    colorId = null,
    avatar = null,
    avatarId = null,
)
