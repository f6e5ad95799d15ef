/*
 * Turns an Inspection model into values ready to display: fields copied from the model, dates
 * formatted through the shared dd.MM.yyyy and HH:mm formatters, localized labels, and one button
 * state per action the inspection allows. Every value is computed once, during construction, from
 * the given Context's string resources. A changed inspection or locale therefore needs a new
 * instance. Missing dates become empty strings or nulls rather than errors.
 */
package ro.galsato.agentia.ui.technicalservices.inspection

import android.content.Context
import ro.galsato.agentia.R
import ro.galsato.agentia.models.Inspection
import ro.galsato.agentia.models.InspectionType
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.models.TechnicalServiceStatus

/**
 * As a data class with context as a constructor property, equals, hashCode and copy() also cover
 * the Context, not only the inspection.
 */
data class InspectionViewModel(
    private val context: Context,
    private val inspection: Inspection
) {
    val placeId = inspection.placeId
    val clientId = inspection.clientId
    val pod = inspection.pod
    val status = inspection.status
    val inspectionInfo = inspection.inspectionInfo
    val isOverdue = inspection.overdue
    /**
     * Both ospId and name are null when inspectionInfo is null.
     */
    val ospId = inspectionInfo?.ospId
    val name = inspectionInfo?.name
    val canRequestPackage = inspection.canRequestPackage
    val lastVerificationDate = inspection.lastVerificationDate
    val lastRevisionDate = inspection.lastRevisionDate
    val nextInspectionDate = inspection.nextInspectionDate

    /**
     * Empty when the last date for the shown type is missing; the date is picked by the same
     * type as the label, the scheduled type taking precedence over the installation's.
     */
    private val lastInspection: String = when (inspection.inspectionInfo?.type ?: inspection.type) {
        // The type expression is repeated above instead of reading type, because type is declared
        // further down and is not yet initialised at this point.
        InspectionType.REVISION -> lastRevisionDate
        else -> lastVerificationDate
    }?.let { dateFormatter.format(it) }.orEmpty()

    /**
     * Empty when nextInspectionDate is null, so scheduleInspection then gets an empty date
     * argument.
     */
    val nextInspection: String = nextInspectionDate?.let { dateFormatter.format(it) }.orEmpty()

    // the scheduled inspection's type takes precedence over the installation's
    val type: InspectionType = inspection.inspectionInfo?.type ?: inspection.type

    /**
     * Must stay below type, because initialisers run from top to bottom. Used by description,
     * scheduleNextDescription and scheduleInspection.
     */
    private val lastInspectionTypeString: String =
        when (type) {
            InspectionType.REVISION -> context.getString(R.string.inspection_type_inspection)
            else -> context.getString(R.string.inspection_type_check)
        }

    /**
     * The definite-article form of the same label, used only by requestStatus.
     */
    private val nextInspectionTypeString: String =
        when (type) {
            InspectionType.REVISION -> context.getString(R.string.inspection_type_the_inspection)
            else -> context.getString(R.string.inspection_type_the_check)
        }

    /**
     * Built for verification whatever the type is, so this and displayedLastRevisionDate can both
     * be non-empty at once. Empty when the date is missing.
     */
    val displayedLastVerificationDate =
        if (lastVerificationDate != null) {
            context.getString(
                R.string.common_installation_last_inspection,
                context.getString(R.string.common_installation_verification),
                dateFormatter.format(lastVerificationDate)
            )
        } else {
            ""
        }

    val displayedLastRevisionDate =
        if (lastRevisionDate != null) {
            context.getString(
                R.string.common_installation_last_inspection,
                context.getString(R.string.common_installation_revision),
                dateFormatter.format(lastRevisionDate)
            )
        } else {
            ""
        }

    /**
     * When the chosen last date is missing, the label is still filled, with an empty date
     * argument.
     */
    val description = context.getString(
        R.string.inspection_last,
        lastInspectionTypeString,
        lastInspection
    )

    val scheduleNextDescription = context.getString(
        R.string.inspection_schedule_next,
        lastInspectionTypeString
    )

    val scheduleInspection = context.getString(
        R.string.inspection_schedule,
        lastInspectionTypeString,
        nextInspection
    )

    /**
     * Branches are tried in order. PLANNED and CONFIRMED join the shared schedule-info line to a
     * pending or confirmed suffix. INITIATED and PROCESSING give text only when inspectionInfo is
     * present, and every other case gives an empty string.
     */
    val requestStatus: String =
        when {
            status == TechnicalServiceStatus.NOT_PLANNED -> context.getString(R.string.inspection_request_not_planned, nextInspectionTypeString)
            status == TechnicalServiceStatus.PLANNED -> "${context.getString(R.string.inspection_request_schedule_info, nextInspectionTypeString)}${context.getString(R.string.inspection_request_schedule_pending)}"
            status == TechnicalServiceStatus.CONFIRMED -> "${context.getString(R.string.inspection_request_schedule_info, nextInspectionTypeString)}${context.getString(R.string.inspection_request_schedule_confirmed)}"
            (status == TechnicalServiceStatus.INITIATED || status == TechnicalServiceStatus.PROCESSING) && inspection.inspectionInfo != null ->
                context.getString(R.string.inspection_request_processing, nextInspectionTypeString)
            else -> ""
        }

    val scheduleDate: String? = inspection.inspectionInfo?.date?.let { dateFormatter.format(it) }

    /**
     * Set only when both start and end times exist; for example, 09:00 and 11:30 give
     * "09:00-11:30". Otherwise it is null.
     */
    val scheduleTime: String? =
        inspection.inspectionInfo?.startTime?.let { startTime ->
            inspection.inspectionInfo?.endTime?.let { endTime ->
                "${timeFormatter.format(startTime)}-${timeFormatter.format(endTime)}"
            }
        }

    /**
     * Null rather than an empty string when the date or time is missing, unlike the other texts.
     */
    val scheduleDateMessage = scheduleDate?.let { context.getString(R.string.inspection_request_schedule_date, it) }
    val scheduleTimeMessage = scheduleTime?.let { context.getString(R.string.inspection_request_schedule_time, it) }

    /**
     * REQUEST, SCHEDULE and CONFIRM are filled buttons; only the remaining actions get the
     * outlined reschedule label.
     */
    val actions = inspection.actions.map {
        when (it) {
            TechnicalServiceAction.REQUEST ->
                TechnicalServiceActionState(
                    text = context.getString(R.string.inspection_action_request),
                    outlined = false,
                    action = it
                )

            TechnicalServiceAction.SCHEDULE ->
                TechnicalServiceActionState(
                    text = context.getString(R.string.inspection_action_schedule),
                    outlined = false,
                    action = it
                )

            TechnicalServiceAction.CONFIRM ->
                TechnicalServiceActionState(
                    text = context.getString(R.string.inspection_action_confirm),
                    outlined = false,
                    action = it
                )

            else ->
                TechnicalServiceActionState(
                    text = context.getString(R.string.inspection_action_reschedule),
                    outlined = true,
                    action = it
                )
        }
    }
}
