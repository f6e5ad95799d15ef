/*
 * Describes one extra service in progress: its status, allowed actions and identifiers for place,
 * client and pod. The date and both times are nullable, so a service may have no set schedule.
 */
package ro.galsato.agentia.models

import java.time.LocalDate
import java.time.LocalTime

data class OngoingExtraService(
    val title: String,
    val status: TechnicalServiceStatus,
    val actions: List<TechnicalServiceAction>,
    val date: LocalDate?,
    val startTime: LocalTime?,
    val endTime: LocalTime?,
    val ospId: String,
    val pod: String,
    val placeId: String,
    val clientId: String,
    val type: OngoingExtraServiceType
)
