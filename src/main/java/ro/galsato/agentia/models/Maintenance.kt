/*
 * Maintenance notice for one feature, with title, description and severity type.
 */
package ro.galsato.agentia.models

data class Maintenance(
    val feature: MaintenanceFeature,
    val title: String,
    val description: String,
    val type: MaintenanceType
)
