package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import java.time.format.DateTimeFormatter

import ro.galsato.agentia.appLocale

/**
 * All formatters use appLocale, so day and month names follow the app language rather than the
 * device language.
 */
internal val simpleDateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)
/**
 * "HH" is a 24-hour, zero-padded hour, so 2 PM gives "14" and 8 AM gives "08".
 */
internal val simpleSlotHourFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH", appLocale)
internal val slotTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", appLocale)
internal val startDateTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd", appLocale)
internal val startDateShortTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM", appLocale)
/**
 * "EEEE" gives the full day name and "MMM" below gives the short month name, both in appLocale.
 */
internal val dayNameTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE", appLocale)
internal val dayDateTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd", appLocale)
internal val dayMonthTitleFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM", appLocale)
