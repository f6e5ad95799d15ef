/*
 * Plain string payload of selected services, date, interval and phone for saving a request.
 */
package ro.galsato.agentia.ui.technicalservices.extra.request

data class SaveExtraServicesRequestInfo(
    val services: List<String>,
    val date: String,
    val interval: String,
    val phone: String,
)
