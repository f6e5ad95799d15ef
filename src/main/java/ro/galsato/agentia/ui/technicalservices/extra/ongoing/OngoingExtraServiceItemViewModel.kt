/*
 * Turns one OngoingExtraService into ready-to-show values for a list item, using the given Context
 * to resolve localized labels. Every value is computed once, at construction, so a change to the
 * service needs a new instance. Dates and times are formatted with the two shared formatters at
 * the end of the file. Statuses and actions are mapped to string resources.
 */
package ro.galsato.agentia.ui.technicalservices.extra.ongoing

import android.content.Context
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import ro.galsato.agentia.R
import ro.galsato.agentia.appLocale
import ro.galsato.agentia.models.OngoingExtraService
import ro.galsato.agentia.models.OngoingExtraServiceType
import ro.galsato.agentia.models.TechnicalServiceAction
import ro.galsato.agentia.models.TechnicalServiceStatus
import ro.galsato.agentia.ui.technicalservices.inspection.TechnicalServiceActionState

/**
 * Only context and service are in equals and hashCode, because every other property is declared in
 * the body.
 */
data class OngoingExtraServiceItemViewModel(
    val context: Context,
    val service: OngoingExtraService
) {

    /**
     * A fresh random UUID is made on each construction, so two items built from the same service
     * still get different keys.
     */
    val key: String = UUID.randomUUID().toString()

    val placeId: String = service.placeId

    val clientId: String = service.clientId
    val pod: String = service.pod
    val ospId: String? = service.ospId
    val title: String = service.title

    val status: TechnicalServiceStatus = service.status

    val date: LocalDate? = service.date
    /**
     * This is null when the service has no date; otherwise it is day.month.year with two-digit day
     * and month.
     */
    val formattedDate: String? = service.date?.let { dateFormatter.format(it) }

    val type: OngoingExtraServiceType = service.type

    /**
     * This is null unless both start and end are set; for example, 9:05 and 17:30 give
     * "09:05-17:30".
     */
    val time: String? = service.startTime?.let { start ->
        service.endTime?.let { end ->
            timeFormatter.format(start) + "-" + timeFormatter.format(end)
        }
    }

    val startTime: LocalTime? = service.startTime
    val endTime: LocalTime? = service.endTime

    /**
     * INITIATED and PROCESSING share the pending label, and any status not listed yields an empty
     * string.
     */
    val requestStatus: String = when (status) {
        TechnicalServiceStatus.NOT_PLANNED -> context.getString(R.string.ongoing_extra_service_status_not_planned)
        TechnicalServiceStatus.PLANNED -> context.getString(R.string.ongoing_extra_service_status_planned)
        TechnicalServiceStatus.INITIATED, TechnicalServiceStatus.PROCESSING -> {
            context.getString(R.string.ongoing_extra_service_status_pending)
        }
        TechnicalServiceStatus.CONFIRMED -> context.getString(R.string.ongoing_extra_service_status_confirmed)
        else -> ""
    }

    /**
     * Any action other than REQUEST, SCHEDULE or CONFIRM is shown as reschedule, as an outlined
     * button.
     */
    val actions: List<TechnicalServiceActionState> = service.actions.map { action ->
        when (action) {
            TechnicalServiceAction.REQUEST -> TechnicalServiceActionState(
                text = context.getString(R.string.inspection_action_request),
                outlined = false,
                action = action
            )
            TechnicalServiceAction.SCHEDULE -> TechnicalServiceActionState(
                text = context.getString(R.string.inspection_action_schedule),
                outlined = false,
                action = action
            )
            TechnicalServiceAction.CONFIRM -> TechnicalServiceActionState(
                text = context.getString(R.string.inspection_action_confirm),
                outlined = false,
                action = action
            )
            else -> TechnicalServiceActionState(
                text = context.getString(R.string.inspection_action_reschedule),
                outlined = true,
                action = action
            )
        }
    }


}

/**
 * These formatters are built once with appLocale and shared by all items, which works because
 * DateTimeFormatter is immutable.
 */
private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy", appLocale)
private val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", appLocale)
