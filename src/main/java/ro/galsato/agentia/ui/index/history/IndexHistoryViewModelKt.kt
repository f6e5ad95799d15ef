/*
 * Shared date formatters for the index history screens: a short day-and-month form and a long day,
 * month and year form, both in the app locale.
 */
@file:JvmName("IndexHistoryViewModelKt")

package ro.galsato.agentia.ui.index.history

import java.time.format.DateTimeFormatter

import ro.galsato.agentia.appLocale

internal val dateFormatter = DateTimeFormatter.ofPattern("dd MMM", appLocale)

internal val detailsDateFormatter = DateTimeFormatter.ofPattern("dd MMMM yyyy", appLocale)
