/*
 * Backs a screen where the user can either reactivate their account or log out. Logout runs in a
 * plain coroutine, then opens the auth navigation. Reactivation runs through
 * accountReactivationFlow, so the screen can observe its progress and result.
 */
package ro.galsato.agentia.ui.account.deactivate

import javax.inject.Inject
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

class AccountReactivationViewModel @Inject constructor(
    private val userService: UserService,
    private val appNavController: AppNavController,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    val accountReactivationFlow: DataFlow<Unit> = DataFlow.uninitialized()

    fun logout() {
        launch {
            userService.logout()
            // This runs only after logout returns; if logout throws, the coroutine stops here and
            // no navigation happens.
            appNavController.open(to = AppNav.Auth)
        }
    }

    fun reactivateAccount() {
        accountReactivationFlow.executeManaged { _, _ ->
            userService.reactivateAccount()

            // The user is awaited after reactivateAccount returns, so navigation is set up from
            // the reactivated account. The analytics event is logged only if both earlier steps
            // succeed.
            appNavController.setupForUser(user = userService.awaitUser())
            analyticsService.logEvent("reactivate_account")
        }
    }
}
