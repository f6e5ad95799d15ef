/*
 * Describes one schedule slot on a single date with start and end times.
 */
package ro.galsato.agentia.models

import java.time.LocalDate
import java.time.LocalTime
import java.util.UUID

data class TechnicalServiceScheduleDate(
    val id: String = UUID.randomUUID().toString(),
    val date: LocalDate,
    val startTime: LocalTime,
    val endTime: LocalTime,
    val canBeSelected: Boolean,
    val requestCommand: String?,
)
