/*
 * Turns a ServiceNavAction into a single navigation call. The flow type chooses between the
 * inspection and extra-services routes, and the action's subtype chooses the step within that
 * flow. The route string comes from the matching MainRoutes entry, filled in with the action's
 * params().
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.ServiceNavAction
import ro.galsato.agentia.ui.technicalservices.ServiceNavFlowType

internal class NavigateToServiceAction(
    private val nextAction: ServiceNavAction,
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        // A flow type other than INSPECTION or EXTRA falls to the else branch, which navigates
        // nowhere, so invoking the action then has no effect.
        when (nextAction.flowType) {
            // In both flows DataAgreement goes to the shared servicesDataAgreement route; only
            // Request, Schedule and Confirm use flow-specific routes.
            ServiceNavFlowType.INSPECTION -> when (nextAction) {
                is ServiceNavAction.DataAgreement -> navController.navigate(
                    MainRoutes.servicesDataAgreement.action(nextAction.params())
                )
                is ServiceNavAction.Request -> navController.navigate(
                    MainRoutes.inspectionRequest.action(nextAction.params())
                )
                is ServiceNavAction.Schedule -> navController.navigate(
                    MainRoutes.inspectionSchedule.action(nextAction.params())
                )
                is ServiceNavAction.Confirm -> navController.navigate(
                    MainRoutes.inspectionConfirm.action(nextAction.params())
                )
            }
            // The extra-services branch mirrors the inspection branch step for step, differing
            // only in the MainRoutes entries it targets.
            ServiceNavFlowType.EXTRA -> when (nextAction) {
                is ServiceNavAction.DataAgreement -> navController.navigate(
                    MainRoutes.servicesDataAgreement.action(nextAction.params())
                )
                is ServiceNavAction.Request -> navController.navigate(
                    MainRoutes.extraServicesRequest.action(nextAction.params())
                )
                is ServiceNavAction.Schedule -> navController.navigate(
                    MainRoutes.extraServicesSchedule.action(nextAction.params())
                )
                is ServiceNavAction.Confirm -> navController.navigate(
                    MainRoutes.extraServicesConfirm.action(nextAction.params())
                )
            }
            else -> {}
        }
    }
}
