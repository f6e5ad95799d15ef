/*
 * Describes a technical service in a named group, plus a sample ongoing extra service.
 */
package ro.galsato.agentia.models

import java.time.LocalDate
import java.time.LocalTime

data class TechnicalService(
    val id: String,
    val groupId: String,
    val groupName: String,
    val code: String,
    val name: String,
    val description: String,
    val type: String
)

/**
 * Its date and times are read from the clock once, when initialized.
 */
val previewOngoingExtraService = OngoingExtraService(
    "Curatare", TechnicalServiceStatus.INITIATED,
    listOf(),
    LocalDate.now(), LocalTime.now(), LocalTime.now(), "", "", "", "",
    OngoingExtraServiceType.VERIFICATION
)
