/*
 * Groups a refresh rate, version data and maintenance entries into one status value.
 */
package ro.galsato.agentia.models

data class AppStatus(
    val refreshRate: Int,
    val version: AppVersion,
    val maintenance: List<Maintenance>,
)
