/*
 * Holds a lambda that takes two dates, ignores both, and does nothing.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import java.time.LocalDate

internal val InspectionSchedulePreviewDateRangeEnd = { _: LocalDate, _: LocalDate -> }
