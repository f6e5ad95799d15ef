/*
 * Pairs a list of proposal dates with a list of proposal intervals.
 */
package ro.galsato.agentia.models

data class AvailableProposalDates(
    val dates: List<TechnicalServiceProposalDate>,
    val intervals: List<TechnicalServiceProposalInterval>,
)
