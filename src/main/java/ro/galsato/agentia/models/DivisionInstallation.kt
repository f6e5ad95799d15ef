/*
 * Describes one installation by id, with its division, distributor and meter ids; autoReadCode may
 * be null.
 */
package ro.galsato.agentia.models

data class DivisionInstallation(
    val id: Long,
    val autoReadCode: String?,
    val pod: String,
    val division: ContractDivision,
    val accountClass: String,
    val distributor: String,
    val meterIds: List<String>,
)
