package ro.galsato.agentia.api.endpoints

import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField

private val localDateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")
/**
 * Parses year-month values such as 2024-03 into a full date by fixing the day to the first of the
 * month.
 */
private val consumptionDateFormatter = DateTimeFormatterBuilder()
      .appendPattern("yyyy-MM") // Append year and month
      .parseDefaulting(ChronoField.DAY_OF_MONTH, 1) // Default to the 1st day of the month
      .toFormatter()
/**
 * Index read dates come day first, unlike the ISO style used by the other formatters here.
 */
private val indexReadDateFormatter = DateTimeFormatter.ofPattern("dd-MM-yyyy")
