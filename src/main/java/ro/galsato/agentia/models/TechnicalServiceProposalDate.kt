/*
 * Wraps one proposed calendar date, which carries no time or zone.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class TechnicalServiceProposalDate(
    val date: LocalDate,
)
