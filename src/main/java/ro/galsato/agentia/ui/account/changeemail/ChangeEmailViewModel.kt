/*
 * Runs the email-change flow. initializeEmailChange asks UserService for a verification code and
 * keeps the returned token in tokenFlow, together with the email and password.
 * resendVerificationCode and changeEmail both read that stored state and return without doing
 * anything until tokenFlow holds a success value. Resending updates the shared
 * resendCodeStateManager: it shows loading, then sets the timer from the service's remaining
 * value. changeEmail submits the confirmation code with the stored token and logs an analytics
 * event.
 */
package ro.galsato.agentia.ui.account.changeemail

import javax.inject.Inject

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.isUninitialized

class ChangeEmailViewModel @Inject constructor(
    private val userService: UserService,
    private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {
    /**
     * Built with this view model; both code requests drive its loading state and timer.
     */
    val resendCodeStateManager = ResendCodeStateManager(this)

    val tokenFlow = DataFlow.uninitialized<ChangeEmailTokenState>()

    val resendVerificationCodeFlow = DataFlow.uninitialized<Unit>()

    val changeEmailFlow = DataFlow.uninitialized<Unit>()

    fun initializeEmailChange(
        email: String,
        password: String,
    ) {
        tokenFlow.executeManaged { _, _ ->
            resendCodeStateManager.setupTimer(0)
            val token = userService.sendChangeEmailVerificationCode(
                email = email,
                password = password,
            )
            ChangeEmailTokenState(
                token = token,
                email = email,
                password = password,
            )
        }
    }

    fun resendVerificationCode() {
        // Returns early if no code was requested, or if the request failed, because a resend needs
        // the token and credentials.
        val tokenState = tokenFlow.value.successOrNull ?: return

        resendVerificationCodeFlow.executeManaged { _, _ ->
            try {
                resendCodeStateManager.loading()
                val remaining = userService.resendChangeEmailVerificationCode(
                    email = tokenState.email,
                    password = tokenState.password,
                    token = tokenState.token,
                )
                // A null remaining value falls back to zero, so null becomes setupTimer(0).
                resendCodeStateManager.setupTimer(remaining ?: 0)
            } catch (exception: Exception) {
                // The timer is reset even on failure, and the exception is rethrown so the block
                // still ends with the error.
                resendCodeStateManager.setupTimer(0)
                throw exception
            }
        }
    }

    fun changeEmail(confirmationCode: String) {
        // The token state is read now, before launching, so the submission uses the state as it
        // was when this was called.
        val tokenState = tokenFlow.value.successOrNull ?: return
        launch {
            // Only submit once; later calls are ignored after the first request started
            if (changeEmailFlow.first().isUninitialized) {
                changeEmailFlow.executeManaged { _, _ ->
                    userService.changeEmail(
                        email = tokenState.email,
                        confirmationCode = confirmationCode,
                        token = tokenState.token,
                    )
                    // Runs only if userService.changeEmail returned without throwing.
                    analyticsService.logEvent("update_email")
                }
            }
        }
    }
}
