/*
 * Shared day.month.year date formatter using the app locale.
 */
package ro.galsato.agentia.ui.technicalservices.extra.confirm

import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale

internal val simpleDateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)
