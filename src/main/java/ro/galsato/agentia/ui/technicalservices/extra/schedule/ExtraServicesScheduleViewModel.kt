package ro.galsato.agentia.ui.technicalservices.extra.schedule

import java.time.format.DateTimeFormatter

import ro.galsato.agentia.appLocale

/**
 * Formatters use appLocale so dates and hours render the same regardless of device locale.
 */
private val simpleDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)

private val simpleSlotHourFormatter = DateTimeFormatter.ofPattern("HH", appLocale)
/**
 * HH is 24-hour, so 8 AM shows as 08:00.
 */
private val slotTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", appLocale)
