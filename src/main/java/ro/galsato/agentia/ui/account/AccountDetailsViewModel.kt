/*
 * Holds the current user in a DataFlow that starts uninitialized and, from construction on, is
 * filled from UserService's state stream.
 */
package ro.galsato.agentia.ui.account

import javax.inject.Inject

import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.more.UserViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

class AccountDetailsViewModel @Inject constructor(private val userService: UserService) : BaseViewModel<Any>() {

    val userFlow: DataFlow<UserViewModel> = DataFlow.uninitialized()

    init {
        userFlow.execute { _, _ ->
            userService.userState().collect { userState ->
                if (userState is UserState.UserInfo)
                    // Non-UserInfo states are skipped, so only signed-in user data is ever
                    // published as a success.
                    userFlow.success(UserViewModel(user = userState.user))
            }
        }
    }

}
