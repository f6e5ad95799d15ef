/*
 * Immutable holder of service, date and slot strings, compared by all three values.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

data class SaveInspectionScheduleInfo(
    val service: String,
    val date: String,
    val slot: String,
)
