/*
 * Runs the phone-confirmation step and the resend-code action, each reporting progress through its
 * own DataFlow, while a shared ResendCodeStateManager drives the resend countdown. The manager's
 * timer starts at zero in the constructor and is set again after each resend attempt.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import javax.inject.Inject
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

class PhoneValidationViewModel @Inject constructor(
    private val userService: UserService,
) : BaseViewModel<Any>() {
    val resendCodeStateManager = ResendCodeStateManager(this)

    val resendVerificationCodeFlow: DataFlow<Unit> = DataFlow.uninitialized()
    val phoneValidationFlow: DataFlow<Unit> = DataFlow.uninitialized()

    init {
        // The timer starts at zero seconds, the same value used when a resend fails or the service
        // returns no delay.
        resendCodeStateManager.setupTimer(0)
    }

    suspend fun validatePhone(phoneToken: String, code: String, phone: String) = withContext(coroutineContext) {
        // runCatching wraps the guard check and the service call, so any error goes into
        // phoneValidationFlow and the function returns null instead of throwing.
        runCatching {
            // Only validate once; a flow that already holds a state is left untouched
            if (phoneValidationFlow.first().isUninitialized) {
                phoneValidationFlow.loading()
                userService.confirmPhoneActivationCode(phoneToken, code, phone)

                phoneValidationFlow.success()
            }
        }.onFailure {
            phoneValidationFlow.failure(it)
        }.getOrNull()
    }

    fun resendPhoneActivationCode(phoneToken: String, phone: String) = executeManaged(resendVerificationCodeFlow) { _, _ ->
        try {
            resendCodeStateManager.loading()

            // A null delay from the service falls back to zero seconds.
            val secondsRemaining = userService.resendPhoneActivationCode(phoneToken, phone)
            resendCodeStateManager.setupTimer(secondsRemaining ?: 0)
        } catch (ex: Exception) {
            // The timer is reset before rethrowing, so executeManaged still receives the exception
            // for resendVerificationCodeFlow.
            resendCodeStateManager.setupTimer(0)
            throw ex
        }
    }
}
