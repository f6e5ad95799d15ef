package ro.galsato.agentia.services

/**
 * The contract accounts one balance is loaded for; the order of the numbers counts in equality.
 */
internal data class BalanceConfig(
    val contractAccountNumbers: List<String>,
)
