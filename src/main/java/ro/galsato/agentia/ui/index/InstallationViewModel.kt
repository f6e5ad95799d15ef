/*
 * Wraps an Installation and an account class string into values ready for display: copied index
 * fields, reading-window flags checked against today's date, formatted reading dates, and a flag
 * for business account classes. Every property is computed once when the object is built, so the
 * date flags keep the day of construction even if the instance lives past midnight.
 */
package ro.galsato.agentia.ui.index

import java.time.LocalDate

import ro.galsato.agentia.models.ContractAccountClassType
import ro.galsato.agentia.models.Installation
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.appLocale

data class InstallationViewModel(
    private val installation: Installation,
    private val accountClass: String
) {
    val id = installation.id
    val lastIndex = installation.lastIndex
    val inductiveReactiveIndex = installation.inductiveReactiveIndex
    val capacitiveReactiveIndex = installation.capacitiveReactiveIndex
    val autoReadCode = installation.autoReadCode
    val hideIndex = installation.hideIndex
    val hasReadingDates = installation.nextReadStartDate != null &&
            installation.nextReadEndDate != null
    /**
     * False when there is no start date; true only while today is strictly earlier than the start.
     */
    val isBeforeReadingDate = installation.nextReadStartDate?.let {
        LocalDate.now().compareTo(it) < 0
    } ?: false

    /**
     * Both ends count as inside the window; the non-null assertions cannot throw because
     * hasReadingDates short-circuits first.
     */
    val isInReadingPeriod =
        hasReadingDates && LocalDate.now().compareTo(installation.nextReadStartDate!!) >= 0 &&
            LocalDate.now().compareTo(installation.nextReadEndDate!!) <= 0
    /**
     * A missing date turns into the text null inside this string, so callers should check
     * hasReadingDates before showing it.
     */
    val period = installation.nextReadStartDate?.format(dateFormatter) +
            " - " + installation.nextReadEndDate?.format(dateFormatter)
    val formattedNextReadEndDate = installation.nextReadEndDate?.format(dateFormatter)

    val resendEnabled = installation.resendEnabled

    // b2bAccount = TRUE daca accountClass este {NC, MM, MCNC, MCCS}
    val b2bAccount = accountClass == ContractAccountClassType.NC.type ||
            accountClass == ContractAccountClassType.MM.type ||
            accountClass == ContractAccountClassType.MCNC.type ||
            accountClass == ContractAccountClassType.MCCS.type
}

/**
 * Shared by all instances: two-digit day and month, four-digit year, separated by dots.
 */
private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy").withLocale(appLocale)
