/*
 * Formats a CommonInstallation's three optional dates into display strings once, at construction,
 * using resources from the given context; each string is empty when its date is null.
 */
package ro.galsato.agentia.ui.technicalservices.commonInstallation

import android.content.Context
import java.time.format.DateTimeFormatter
import ro.galsato.agentia.R
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.CommonInstallation

/**
 * Shared by all instances: two-digit day and month, four-digit year, separated by dots.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)

data class CommonInstallationViewModel(val context: Context, val commonInstallation: CommonInstallation) {

    val lastInspectionDate = buildLastInspectionDate()
    val lastRevisionDate = buildLastRevisionDate()
    val nextInspection = getNextInspectionDate()

    // False if any one of the three dates is missing.
    val hasValidDates = commonInstallation.lastRevisionDate != null && commonInstallation.lastVerificationDate != null && commonInstallation.nextServiceDate != null

    private fun buildLastInspectionDate(): String {
        return commonInstallation.lastVerificationDate?.let {
            context.getString(
                R.string.common_installation_last_inspection,
                context.getString(R.string.common_installation_verification),
                dateFormatter.format(it)
            )
        } ?: ""
    }

    // Uses the same template as the inspection text, with the revision label as its first
    // argument.
    private fun buildLastRevisionDate(): String {
        return commonInstallation.lastRevisionDate?.let {
            context.getString(
                R.string.common_installation_last_inspection,
                context.getString(R.string.common_installation_revision),
                dateFormatter.format(it)
            )
        } ?: ""
    }

    private fun getNextInspectionDate(): String {
        // Returns the bare date, without the resource text the other two strings add.
        return commonInstallation.nextServiceDate?.let { dateFormatter.format(it) } ?: ""
    }
}
