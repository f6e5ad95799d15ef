/*
 * Callable behind a retry control that re-runs failed loads across four independent states:
 * divisions, personal data agreement, installation services and ongoing extra services. For each
 * state it casts the failure to the matching exception type and reads the place id, client id and,
 * where present, the pod carried on it. It then calls the matching view-model retry with those
 * values. The checks run one after another with no early return, so every section that failed with
 * the expected type is retried in a single invocation.
 */
package ro.galsato.agentia.ui.technicalservices

import androidx.compose.runtime.State
import ro.galsato.agentia.services.ServicesPersonalDataAgreement
import ro.galsato.agentia.ui.dashboard.InspectionLoadException
import ro.galsato.agentia.ui.technicalservices.extra.ongoing.OngoingExtraServiceItemViewModel
import ro.galsato.agentia.ui.technicalservices.inspection.InstallationServicesViewModel
import ro.galsato.agentia.utils.DataState
import ro.galsato.agentia.utils.failed
import ro.galsato.agentia.utils.failedOrNull
import ro.galsato.agentia.utils.isFailed

class RetryFailedServicesAction(
    private val viewModel: TechnicalServicesViewModel,
    private val divisionsState: State<DataState<out Unit?>>,
    private val agreementState: State<DataState<out ServicesPersonalDataAgreement?>>,
    private val installationServicesState: State<DataState<out InstallationServicesViewModel>>,
    private val ongoingExtraServicesState: State<DataState<out List<OngoingExtraServiceItemViewModel>>>
) : () -> Unit {
    override fun invoke() {
        // Divisions are checked with isFailed and failed rather than failedOrNull. A failure of
        // any type other than TechnicalServicesDivisionsException is not retried.
        if (divisionsState.value.isFailed) {
            val divisionException = divisionsState.value.failed as? TechnicalServicesDivisionsException

            if (divisionException != null) {
                viewModel.retryDivisions(
                    divisionException.placeId,
                    divisionException.clientId
                )
            }
        }

        // If the failure is some other exception type, the safe cast gives null and this retry is
        // skipped. The same holds for the two checks below.
        val agreementException =
            agreementState.value.failedOrNull as? TechnicalServicesAgreementLoadException

        if (agreementException != null) {
            viewModel.retryAgreement(
                agreementException.placeId,
                agreementException.clientId,
                agreementException.pod
            )
        }

        val installationServicesException =
            installationServicesState.value.failedOrNull as? InspectionLoadException

        if (installationServicesException != null) {
            viewModel.retryInspection(
                installationServicesException.placeId,
                installationServicesException.clientId,
                installationServicesException.pod
            )
        }

        val ongoingExtraServicesException =
            ongoingExtraServicesState.value.failedOrNull as? OngoingExtraServicesLoadException

        if (ongoingExtraServicesException != null) {
            viewModel.retryOngoingExtraServices(
                ongoingExtraServicesException.placeId,
                ongoingExtraServicesException.clientId,
                ongoingExtraServicesException.pod
            )
        }
    }
}
