/*
 * Holds a range of schedule dates, grouped by day, with a range title built once.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import java.time.LocalDate

data class AvailableScheduleDates(
  val startDate: LocalDate,
  val endDate: LocalDate,
  val dates: Map<TechnicalServiceScheduleDayViewModel, List<TechnicalServiceScheduleDateViewModel>>
) {

  /**
   * Example: 28 Mar to 3 Apr takes the short start format, while 1 to 7 Apr takes
   * startDateTitleFormatter; only the month is compared, so the years are ignored.
   */
  val title =
    if (startDate.month != endDate.month) {
      "${startDate.format(startDateShortTitleFormatter)} - ${endDate.format(simpleDateFormatter)}"
    } else {
      "${startDate.format(startDateTitleFormatter)} - ${endDate.format(simpleDateFormatter)}"
    }
}
