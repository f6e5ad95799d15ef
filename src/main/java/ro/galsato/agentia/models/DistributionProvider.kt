/*
 * Names a distributor for one division, with its contact phone numbers.
 */
package ro.galsato.agentia.models

data class DistributionProvider(
    val name: String,
    val division: ContractDivision,
    val phones: List<String>
)
