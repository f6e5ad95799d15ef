/*
 * Holds a shared formatter printing dates as dd.MM.yyyy in the app locale.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale

internal val simpleDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)
