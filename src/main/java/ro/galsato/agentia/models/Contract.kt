/*
 * Immutable contract record linking account, installation and division, with a displayed number
 * kept apart from number, and nullable download URL and expiration date.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class Contract(
    val number: String,
    val displayedNumber: String,
    val accountNumber: String,
    val installation: String,
    val division: ContractDivision,
    val downloadUrl: String?,
    val expirationDate: LocalDate?,
    val status: ContractStatus,
    val greenBillState: GreenBillState,
)
