/*
 * Holds a two-date lambda that discards its arguments and has no effect.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import java.time.LocalDate

internal val InspectionSchedulePreviewDateRangeStart = { _: LocalDate, _: LocalDate -> }
