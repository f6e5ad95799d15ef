/*
 * Shared Romanian locale and a number format using comma decimals and dot grouping, so 1234.5
 * prints as 1.234,50.
 */
@file:JvmName("AppKt")

package ro.galsato.agentia

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

val appLocale: Locale = Locale("ro", "RO")

val appDecimalFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols().apply {
    decimalSeparator = ','
    groupingSeparator = '.'
})
