/*
 * Drives adding or changing a phone number in three steps: initializePhoneChange requests a
 * verification token, resendVerificationCode asks for a new code, and changePhone submits the
 * confirmation code. The token state stored in tokenFlow is shared by the later two steps, which
 * do nothing until that flow holds a success value. resendCodeStateManager tracks the resend timer
 * around each code request.
 */
package ro.galsato.agentia.ui.account.changephone

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.isFailed
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.successOrNull

class AddOrChangePhoneViewModel @Inject constructor(
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {
    val resendCodeStateManager = ResendCodeStateManager(this)

    val tokenFlow = DataFlow.uninitialized<ChangePhoneTokenState>()
    val resendVerificationCodeFlow = DataFlow.uninitialized<Unit>()
    val changePhoneFlow = DataFlow.uninitialized<Unit>()

    fun initializePhoneChange(phone: String, password: String) {
        tokenFlow.executeManaged { _, _ ->
            resendCodeStateManager.setupTimer(0)
            val token = userService.sendChangePhoneVerificationCode(phone, password)
            // Phone and password are kept with the token because resending needs all three and
            // confirming needs phone and token.
            ChangePhoneTokenState(token, phone, password)
        }
    }

    fun resendVerificationCode() {
        // Without a successful token request there is nothing to resend with, so the call returns
        // silently.
        val tokenState = tokenFlow.value.successOrNull ?: return
        resendVerificationCodeFlow.executeManaged { _, _ ->
            try {
                resendCodeStateManager.loading()
                val timer = userService.resendChangePhoneVerificationCode(
                    tokenState.phone,
                    tokenState.password,
                    tokenState.token
                )
                // A null timer from the service is treated as zero.
                resendCodeStateManager.setupTimer(timer ?: 0)
            } catch (e: Exception) {
                resendCodeStateManager.setupTimer(0) // Reset the timer on failure
                // The exception still leaves the block after the timer reset, so the failure is
                // not swallowed.
                throw e
            }
        }
    }

    fun changePhone(confirmationCode: String, isAdd: Boolean) {
        val tokenState = tokenFlow.value.successOrNull ?: return
        launch {
            // While a confirmation runs or once it has succeeded, later calls return without
            // contacting the service again; a failed attempt may be retried.
            val state = changePhoneFlow.first()
            if (!state.isUninitialized && !state.isFailed) return@launch
            changePhoneFlow.executeManaged { _, _ ->
                userService.changePhone(
                    tokenState.phone,
                    confirmationCode,
                    tokenState.token
                )
                analyticsService.logEvent("update_phone") {
                    // isAdd only selects the logged type; the service call is the same for adding
                    // and changing.
                    value("type", if (isAdd) "add" else "change")
                }
            }
        }
    }
}
