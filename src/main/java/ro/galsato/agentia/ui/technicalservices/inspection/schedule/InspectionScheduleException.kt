/*
 * Runtime exception that carries the full set of scheduling inputs (place, client, pod, ospId,
 * command, date, slot, reschedule flag, and a package that may be null).
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import java.time.LocalDate

import ro.galsato.agentia.models.TechnicalServicePackage

class InspectionScheduleException(
  val placeId: String,
  val clientId: String,
  val pod: String,
  val ospId: String,
  val requestCommand: String,
  val date: LocalDate,
  val slot: String,
  val technicalServicePackage: TechnicalServicePackage?,
  val reschedule: Boolean,
  message: String?
) : RuntimeException(message) {
}
