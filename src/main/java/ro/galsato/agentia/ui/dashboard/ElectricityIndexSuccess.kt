/*
 * Publishes loaded electricity index data as a success on execute, bundled into a
 * DashboardIndexInfoViewModel with the division installations passed in at construction, which are
 * not checked or changed.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.models.IndexData
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

internal class ElectricityIndexSuccess(
    private val execute: DataFlow<DashboardIndexInfoViewModel?>,
    private val divisionInstallations: List<DivisionInstallation>,
) {

    suspend operator fun invoke(data: IndexData) {

        execute.success(DashboardIndexInfoViewModel(data, divisionInstallations))

    }

}
