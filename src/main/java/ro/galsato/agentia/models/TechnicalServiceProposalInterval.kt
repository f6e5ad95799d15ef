/*
 * Wraps one proposed interval, held as plain text rather than times.
 */
package ro.galsato.agentia.models

data class TechnicalServiceProposalInterval(
    val interval: String,
)
