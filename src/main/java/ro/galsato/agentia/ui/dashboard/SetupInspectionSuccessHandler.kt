/*
 * Publishes an inspection setup result to the dashboard's simplified inspection flow. A found
 * inspection is wrapped in a SimplifiedInspectionViewModel built with the view model's context.
 */
package ro.galsato.agentia.ui.dashboard

import ro.galsato.agentia.models.SimplifiedInspection
import ro.galsato.agentia.ui.technicalservices.inspection.SimplifiedInspectionViewModel
import ro.galsato.agentia.utils.success

internal class SetupInspectionSuccessHandler(private val viewModel: DashboardViewModel) {
    suspend operator fun invoke(inspection: SimplifiedInspection?) {
        if (inspection != null) {
            viewModel.simplifiedInspectionFlow.success(
                SimplifiedInspectionViewModel(viewModel.context, inspection)
            )
        } else {
            // A missing inspection is reported as a success with null, not as a failure.
            viewModel.simplifiedInspectionFlow.success(null)
        }
    }
}
