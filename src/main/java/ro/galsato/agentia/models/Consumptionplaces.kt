/*
 * Maps the raw division codes "gaz" and "elec" to ContractDivision and defines fixed sample
 * consumption place values.
 */
package ro.galsato.agentia.models

/**
 * Matching is exact and case-sensitive, so "Gaz", "" or any other text throws
 * IllegalStateException.
 */
val String.division: ContractDivision
    get() = when (this) {
        "gaz" -> ContractDivision.GAS
        "elec" -> ContractDivision.ELECTRICITY
        else -> throw IllegalStateException("Illegal division value $this")
    }

/**
 * Java callers see this as divisionOf; it delegates to the property and throws on the same inputs.
 */
@JvmName("divisionOf")
fun getDivision(value: String) = value.division

val previewAccountConsumptionPlace = AccountConsumptionPlace(
    "43242342", "5435453", emptyList(),
    "Test alias", previewAddress, "#009DE9", null, emptyList()
)

val previewConsumptionPlace = ConsumptionPlace(
    "42342", "1", "Gigel",
    listOf(SimpleContract("1", ContractDivision.GAS)),
    "Grivitei", "1", "Bucuresti", "Sector 1", "3", null
)
