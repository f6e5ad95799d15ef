/*
 * Sends a phone activation code for a user identified by an email token, and reports progress
 * through addPhoneTokenFlow by marking it loading, then success with the token and phone, or
 * failure with the thrown error.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.withContext
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

@HiltViewModel
class AddPhoneViewModel @Inject constructor(
    private val userService: UserService,
) : BaseViewModel<Any>() {

    val addPhoneTokenFlow: DataFlow<AddPhoneTokenState> = DataFlow.uninitialized()

    /**
     * The result is the new state on success and null on any failure, so a caller can act on it
     * directly as well as through the flow.
     */
    suspend fun addPhone(emailToken: String, phone: String) = withContext(coroutineContext) {
        runCatching {
            addPhoneTokenFlow.loading()
            val token = userService.sendPhoneActivationCode(emailToken, phone)
            // Keeps the entered phone next to the returned token so the next step has both.
            AddPhoneTokenState(token, phone).also {
                addPhoneTokenFlow.success(it)
            }
        }.onFailure {
            addPhoneTokenFlow.failure(it)
        }.getOrNull()
    }
}
