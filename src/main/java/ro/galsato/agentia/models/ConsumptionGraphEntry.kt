/*
 * One dated point with optional gas and electricity consumption values, as Long.
 */
package ro.galsato.agentia.models

import java.time.LocalDate

data class ConsumptionGraphEntry(
    val date: LocalDate,
    val gasConsumption: Long?,
    val electricityConsumption: Long?
)
