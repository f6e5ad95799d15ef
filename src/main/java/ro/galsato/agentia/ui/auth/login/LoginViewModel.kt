/*
 * Handles signing in with credentials, tracked through loginFlow, and continuing without an
 * account, which opens the anonymous navigation.
 */
package ro.galsato.agentia.ui.auth.login

import javax.inject.Inject
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

class LoginViewModel @Inject constructor(
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
    private val appNavController: AppNavController,
) : BaseViewModel<Any>() {
    val loginFlow: DataFlow<Unit> = DataFlow.uninitialized()

    fun login(username: String, password: String) = executeManaged(loginFlow) { _, _ ->
        val user = this.userService.login(username, password)
        this.analyticsService.logEvent("login")
        this.appNavController.setupForUser(user)
    }

    /**
     * This call runs directly rather than through executeManaged, so no flow records its progress
     * and any exception goes to the caller.
     */
    fun skipLogin() {
        this.userService.skipLogin()
        this.appNavController.open(AppNav.Anonymous)
    }
}
