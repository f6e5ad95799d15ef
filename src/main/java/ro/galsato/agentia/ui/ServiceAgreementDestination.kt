/*
 * Renders the technical-services agreement dialog and prepares the step to open once the dialog
 * moves forward. The code reads the shared place, client and pod arguments plus flowType and
 * nextActionType, then builds the matching ServiceNavAction. That action is handed to
 * NavigateToServiceAction after the dialog itself is popped.
 */
package ro.galsato.agentia.ui

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.ServiceNavAction
import ro.galsato.agentia.ui.technicalservices.ServiceNavActionType
import ro.galsato.agentia.ui.technicalservices.ServiceNavFlowType
import ro.galsato.agentia.ui.technicalservices.agreement.TechnicalServicesAgreementDialogContent

internal class ServiceAgreementDestination(
    private val navController: NavHostController
) : @Composable (NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(it: NavBackStackEntry) {
        val placeId = it.arguments?.getString("placeId")!!
        val clientId = it.arguments?.getString("clientId")!!
        val pod = it.arguments?.getString("pod")!!
        // fromType converts the raw strings, but a missing flowType or nextActionType argument
        // throws NullPointerException from !! before the conversion runs.
        val flowType = ServiceNavFlowType.fromType(it.arguments?.getString("flowType")!!)
        val actionType = ServiceNavActionType.fromType(it.arguments?.getString("nextActionType")!!)
        // This when is used as an expression and has no else, so any new ServiceNavActionType
        // value needs its own branch here.
        val action = when (actionType) {
            // Nothing is shown when the next step is the agreement itself
            ServiceNavActionType.DATA_AGREEMENT -> return
            // serviceId has no !!, so a Request may carry null, and unlike
            // ExtraServicesRequestDestination no "-1" filtering happens here.
            ServiceNavActionType.REQUEST -> ServiceNavAction.Request(
                placeId = placeId,
                clientId = clientId,
                pod = pod,
                serviceId = it.arguments?.getString("serviceId"),
                flowType = flowType
            )
            // Schedule and Confirm both require ospId; if it is absent, the !! throws
            // NullPointerException.
            ServiceNavActionType.SCHEDULE -> ServiceNavAction.Schedule(
                placeId = placeId,
                clientId = clientId,
                pod = pod,
                ospId = it.arguments?.getString("ospId")!!,
                flowType = flowType
            )
            ServiceNavActionType.CONFIRM -> ServiceNavAction.Confirm(
                placeId = placeId,
                clientId = clientId,
                pod = pod,
                ospId = it.arguments?.getString("ospId")!!,
                flowType = flowType
            )
        }

        // Forward navigation replaces this dialog with the prepared step (a confirm dialog would
        // otherwise open over it and leave it behind); back only pops this dialog.
        TechnicalServicesAgreementDialogContent(
            placeId = placeId,
            clientId = clientId,
            pod = pod,
            onNavigateToNextAction = {
                navController.popBackStack()
                NavigateToServiceAction(action, navController)()
            },
            onBackClick = AgreementBackAction(navController)
        )
    }
}
