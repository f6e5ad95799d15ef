/*
 * Pairs an inspection's display model with its common installation model, which may be absent.
 */
package ro.galsato.agentia.ui.technicalservices.inspection

import ro.galsato.agentia.ui.technicalservices.commonInstallation.CommonInstallationViewModel

data class InstallationServicesViewModel(
    val inspection: InspectionViewModel,
    val commonInstallation: CommonInstallationViewModel?
)
