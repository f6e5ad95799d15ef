package ro.galsato.agentia.models

import java.time.LocalDate
import java.time.LocalTime

/**
 * Fixed sample for previews; dates and times are taken from the clock at initialization.
 */
val previewOngoingExtraService = OngoingExtraService(
    "Curatare", TechnicalServiceStatus.INITIATED,
    listOf(),
    LocalDate.now(), LocalTime.now(), LocalTime.now(), "", "", "", "",
    OngoingExtraServiceType.VERIFICATION
)
