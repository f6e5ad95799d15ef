/*
 * Wraps a SimplifiedInspection with a Context and turns it into ready-to-show values. Raw fields
 * are copied when the object is built, dates are formatted with dateFormatter, and localized
 * strings are resolved once through context.getString. The inspection type decides which last date
 * and which wording go into the description and scheduling texts: REVISION uses revision wording,
 * and every other type uses check wording. A missing date gives an empty string, never null.
 */
package ro.galsato.agentia.ui.technicalservices.inspection

import android.content.Context
import java.time.LocalDate
import ro.galsato.agentia.R
import ro.galsato.agentia.models.InspectionType
import ro.galsato.agentia.models.SimplifiedInspection

data class SimplifiedInspectionViewModel(
    private val context: Context,
    private val inspection: SimplifiedInspection,
) {
    val placeId: String = inspection.placeId
    val pod: String = inspection.pod
    val isOverdue: Boolean = inspection.overdue

    val lastVerificationDate : LocalDate? = inspection.lastVerificationDate
    val lastRevisionDate: LocalDate? = inspection.lastRevisionDate
    val nextInspectionDate: LocalDate? = inspection.nextInspectionDate

    /**
     * Shows the date matching the type; empty when that date is missing.
     */
    private val lastInspection = (if(inspection.type == InspectionType.REVISION) lastRevisionDate else lastVerificationDate)
        ?.format(dateFormatter) ?: ""
    /**
     * The formatted next date, or an empty string when no next inspection is set; it fills the
     * scheduling text.
     */
    val nextInspection = if(nextInspectionDate != null) {
        nextInspectionDate.format(dateFormatter)
    } else ""

    val type: InspectionType = inspection.type
    private val lastInspectionTypeString : String = when(type) {
        InspectionType.REVISION -> context.getString(R.string.inspection_type_inspection)
        else -> context.getString(R.string.inspection_type_check)
    }

    private val nextInspectionTypeString : String = when(type) {
        InspectionType.REVISION -> context.getString(R.string.inspection_type_the_inspection)
        else -> context.getString(R.string.inspection_type_the_check)
    }
    /**
     * Both displayed dates share one template, filled with a kind label and the formatted date.
     * They do not depend on type, so both are non-empty when both dates exist.
     */
    val displayedLastVerificationDate = if(lastVerificationDate != null) {
        context.getString(
            R.string.common_installation_last_inspection,
            context.getString(R.string.common_installation_verification),
            lastVerificationDate.format(dateFormatter),
        )
    } else ""
    val displayedLastRevisionDate = if(lastRevisionDate != null) {
            context.getString(
                R.string.common_installation_last_inspection,
                context.getString(R.string.common_installation_revision),
                lastRevisionDate.format(dateFormatter),
            )
        } else ""
    /**
     * The label and the last date are both chosen by type; if that date is missing, the date
     * argument is empty.
     */
    val description: String = context.getString(R.string.inspection_last, lastInspectionTypeString, lastInspection)
    val scheduleNextDescription = context.getString(R.string.inspection_schedule_next, lastInspectionTypeString)
    val scheduleInspection = context.getString(R.string.inspection_schedule, lastInspectionTypeString, nextInspection)
}
