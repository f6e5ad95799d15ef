/*
 * Builds a DashboardIndexInfoViewModel from the loaded index data and the division installations,
 * then publishes it as a success on the flow the handler was built with.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.DivisionInstallation
import ro.galsato.agentia.models.IndexData
import ro.galsato.agentia.ui.index.DashboardIndexInfoViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

internal class LoadGasIndexSuccessHandler(
    private val flow: DataFlow<DashboardIndexInfoViewModel?>,
    private val divisionInstallations: List<DivisionInstallation>,
) {
    suspend operator fun invoke(indexData: IndexData) {
        flow.success(DashboardIndexInfoViewModel(indexData, divisionInstallations))
    }
}
