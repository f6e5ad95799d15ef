package ro.galsato.agentia.ui.account.editname

import javax.inject.Inject
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.more.UserViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.success

/**
 * ViewModel for the account edit-name screen. Loads the current user and saves name changes.
 */
class AccountEditNameViewModel @Inject constructor(
    private val userService: UserService,
    private val analyticsService: AnalyticsService
) : BaseViewModel<Any>() {

    /**
     * Flow for the current user
     */
    val userFlow: DataFlow<UserViewModel> = DataFlow.uninitialized()

    /**
     * Flow for tracking whether the new name is saved
     */
    val saveFlow: DataFlow<Unit> = DataFlow.uninitialized()

    /**
     * Collection keeps running, so every later user update, including a saved name, refreshes
     * userFlow.
     */
    init {
        userFlow.execute { _, _ ->
            userService.userState().collect {
                // States other than UserInfo are ignored, so userFlow keeps its last value.
                if (it is UserState.UserInfo) userFlow.success(UserViewModel(it.user))
            }
        }
    }

    /**
     * Save new name
     */
    fun saveName(name: String) {
        // The analytics event is logged only if changeName returns without throwing; the name is
        // passed on as given, with no local check for empty input.
        saveFlow.executeManaged { _, _ ->
            userService.changeName(name)

            // log an analytics event
            analyticsService.logEvent("update_name")
        }
    }
}
