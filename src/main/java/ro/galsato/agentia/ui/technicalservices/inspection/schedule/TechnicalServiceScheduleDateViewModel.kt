/*
 * Wraps a TechnicalServiceScheduleDate for display. It copies the date's fields, formats the start
 * and end times into one slot label, and keeps a selection flag that Compose observes.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.time.LocalDate
import ro.galsato.agentia.models.TechnicalServiceScheduleDate

data class TechnicalServiceScheduleDateViewModel(
    private val scheduleDate: TechnicalServiceScheduleDate,
    val scheduled: Boolean
) {
    val id = scheduleDate.id
    val date: LocalDate = scheduleDate.date
    val canBeSelected = scheduleDate.canBeSelected
    val slot = scheduleDate.startTime.format(simpleSlotHourFormatter) +
        "-" +
        scheduleDate.endTime.format(simpleSlotHourFormatter)
    val requestCommand = scheduleDate.requestCommand
    /**
     * This is not a constructor property, so equals, hashCode and copy ignore it, and a copy
     * starts unselected.
     */
    var selected by mutableStateOf(false)

}
