/*
 * Turns a ServiceNavAction from the category details screen into navigation. Data agreement and
 * request actions open their own routes, and each passes the action's params as query values.
 */
package ro.galsato.agentia.ui

import androidx.navigation.NavHostController
import ro.galsato.agentia.ui.technicalservices.ServiceNavAction

class MainAppExtraServicesCategoryDetailsNavigate(
        private val navController: NavHostController
) : (ServiceNavAction) -> Unit {
    override fun invoke(action: ServiceNavAction) {
        // Any other kind of action does nothing here, so the back stack stays as it is.
        when (action) {
            is ServiceNavAction.DataAgreement -> {
                navController.navigate(MainRoutes.servicesDataAgreement.action(queries = action.params()))
            }
            is ServiceNavAction.Request -> {
                navController.navigate(
                        MainRoutes.extraServicesRequest.action(queries = action.params())
                )
            }
            else -> Unit
        }
    }
}
