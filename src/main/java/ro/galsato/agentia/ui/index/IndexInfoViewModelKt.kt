@file:JvmName("IndexInfoViewModelKt")

package ro.galsato.agentia.ui.index

import java.time.format.DateTimeFormatter

import ro.galsato.agentia.appLocale

/**
 * Fixed day.month.year pattern; the app locale only affects locale-sensitive formatting.
 */
private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(appLocale)
