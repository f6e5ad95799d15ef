/*
 * Registers a user through the inherited managed run on registerFlow: the flow is set to loading,
 * the user service gets the five form values, and only when that call returns without throwing is
 * the account validation screen opened and Unit stored as success; a thrown error becomes the
 * flow's failure instead.
 */
package ro.galsato.agentia.ui.auth.register

import javax.inject.Inject

import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow

class RegisterViewModel @Inject constructor(
    private val userService: UserService,
    private val appNavController: AppNavController
) : BaseViewModel<Any>() {

    val registerFlow = DataFlow.uninitialized<Unit>()

    fun register(
        username: String,
        email: String,
        password: String,
        gdprAgreement: Boolean,
        termsAgreement: Boolean
    ) {
        // Calling register again cancels any registration still running on this flow.
        registerFlow.executeManaged { _, _ ->
            userService.register(username, email, password, gdprAgreement, termsAgreement)
            appNavController.open(AppNav.ValidateAccount)
        }
    }
}
