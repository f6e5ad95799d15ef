/*
 * Pairs a contract account number with its contract division.
 */
package ro.galsato.agentia.models

data class SimpleContract(
    val contractAccountNumber: String,
    val contractDivision: ContractDivision
)
