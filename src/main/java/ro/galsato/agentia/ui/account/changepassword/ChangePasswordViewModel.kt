/*
 * Changes the user's password by passing the old password, new password and confirmation to the
 * user service inside changePasswordFlow, then logging an analytics event.
 */
package ro.galsato.agentia.ui.account.changepassword

import javax.inject.Inject
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

class ChangePasswordViewModel @Inject constructor(
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {

    val changePasswordFlow = DataFlow.uninitialized<Unit>()

    fun changePassword(oldPassword: String, newPassword: String, newPasswordConfirmation: String) {
        changePasswordFlow.executeManaged { _, _ ->
            userService.changePassword(oldPassword, newPassword, newPasswordConfirmation)
            // This is reached only after userService.changePassword returns normally, so the event
            // is not logged if that call throws.
            analyticsService.logEvent("update_password")
        }
    }
}
