/*
 * Shared formatters for day.month.year dates and 24-hour times, built once with the app locale.
 */
@file:JvmName("InspectionViewModelKt")

package ro.galsato.agentia.ui.technicalservices.inspection

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale

internal val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)
internal val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", appLocale)
