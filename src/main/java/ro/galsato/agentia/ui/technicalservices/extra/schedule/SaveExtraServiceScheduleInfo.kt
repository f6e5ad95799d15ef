/*
 * Holds the services, date and slot chosen when scheduling extra services.
 */
package ro.galsato.agentia.ui.technicalservices.extra.schedule

data class SaveExtraServiceScheduleInfo(
    val services: List<String>,
    val date: String,
    val slot: String
)
