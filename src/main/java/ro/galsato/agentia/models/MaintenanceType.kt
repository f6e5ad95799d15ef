/*
 * The two severity levels of a Maintenance notice, WARNING or CRITICAL.
 */
package ro.galsato.agentia.models

enum class MaintenanceType {
    WARNING,
    CRITICAL
}
