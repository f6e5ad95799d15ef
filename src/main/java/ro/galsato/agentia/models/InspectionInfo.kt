/*
 * Carries an inspection's type, an optional date with start and end times, plus ospId and name.
 */
package ro.galsato.agentia.models

import java.time.LocalDate
import java.time.LocalTime

data class InspectionInfo(
    val type: InspectionType,
    val date: LocalDate?,
    val startTime: LocalTime?,
    val endTime: LocalTime?,
    val ospId: String,
    val name: String
)
