/*
 * Builds a two-line day header from a date using three shared formatters, trimming and
 * capitalizing each part.
 */
package ro.galsato.agentia.ui.technicalservices.inspection.schedule

import java.time.LocalDate
import java.util.Locale

data class TechnicalServiceScheduleDayViewModel(val date: LocalDate) {

    // Two-letter day abbreviation with its first letter capitalized
    private val dayName = date.format(dayNameTitleFormatter)
        .take(2)
        .replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }

    private val dayDate = date.format(dayDateTitleFormatter)

    /**
     * Periods are stripped before capitalizing, so "jan." becomes "Jan".
     */
    private val dayMonth = date.format(dayMonthTitleFormatter)
        .replace(".", "")
        .replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(
                Locale.getDefault()
            ) else it.toString()
        }

    /**
     * The newline splits the day name from the date and month, and the space after it indents the
     * second line by one character.
     */
    val title = "$dayName \n $dayDate $dayMonth"
}
