/*
 * Areas a Maintenance notice can target, including a GENERAL option.
 */
package ro.galsato.agentia.models

enum class MaintenanceFeature {
    GENERAL,
    DASHBOARD,
    INVOICES,
    PAYMENTS,
    INDEX,
    TECHNICAL_SERVICES
}
