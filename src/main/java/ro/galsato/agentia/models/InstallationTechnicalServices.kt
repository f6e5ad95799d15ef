/*
 * Combines a required Inspection with an optional CommonInstallation.
 */
package ro.galsato.agentia.models

data class InstallationTechnicalServices(
    val inspection: Inspection,
    val commonInstallation: CommonInstallation?
)
