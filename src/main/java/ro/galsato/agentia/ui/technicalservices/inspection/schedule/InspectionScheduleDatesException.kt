/*
 * Runtime exception carrying the start and end dates of the range it concerns, plus an optional
 * message.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import java.time.LocalDate

class InspectionScheduleDatesException(
  val startDate: LocalDate,
  val endDate: LocalDate,
  message: String?
) : RuntimeException(message) {
}
