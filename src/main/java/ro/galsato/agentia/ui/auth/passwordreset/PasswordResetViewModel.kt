/*
 * Runs a password reset in steps: request a code for a username, optionally resend it, verify a
 * code, then set a new password. tokenFlow holds the username and the current token. Verification
 * swaps in a new token. Later steps read tokenFlow, so sendPasswordResetVerificationCode must
 * succeed first.
 */
package ro.galsato.agentia.ui.auth.passwordreset

import javax.inject.Inject
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitSuccess
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.success

class PasswordResetViewModel @Inject constructor(
    private val userService: UserService
) : BaseViewModel<Any>() {
    val resendCodeStateManager = ResendCodeStateManager(this)

    /**
     * Recorded after verification is started, whether or not it succeeds, so the same code entered
     * again is ignored even after a failed attempt.
     */
    var lastCode: String? = null

    val tokenFlow = DataFlow.uninitialized<ResetPasswordTokenState>()
    val resendVerificationCodeFlow = DataFlow.uninitialized<Unit>()
    val verifyResetCodeFlow = DataFlow.uninitialized<Unit>()
    val setPasswordFlow = DataFlow.uninitialized<User>()

    fun sendPasswordResetVerificationCode(username: String) {
        executeManaged(tokenFlow) { _, _ ->
            resendCodeStateManager.setupTimer(0)

            val token = userService.sendPasswordResetVerificationCode(username)
            ResetPasswordTokenState(username, token)
        }
    }

    fun resendPasswordResetVerificationCode() {
        // Returns without doing anything if no code has been requested successfully yet.
        val tokenState = tokenFlow.value.successOrNull ?: return
        executeManaged(resendVerificationCodeFlow) { _, _ ->
            try {
                resendCodeStateManager.loading()
                val timer = userService.resendPasswordResetVerificationCode(
                    tokenState.username,
                    tokenState.token
                )
                // A null timer from the service is treated as 0.
                resendCodeStateManager.setupTimer(timer ?: 0)
            } catch (e: Exception) {
                // Resets the timer on failure and rethrows so executeManaged still sees the error.
                resendCodeStateManager.setupTimer(0)
                throw e
            }
        }
    }

    fun verifyPasswordResetCode(code: String) {
        // The same code is submitted only once in a row
        if (code == lastCode) return

        executeManaged(verifyResetCodeFlow) { _, _ ->
            val state = tokenFlow.awaitSuccess()
            val token = userService.verifyPasswordResetCode(
                state.username,
                code,
                state.token
            )
            // Replaces the token with the verified one, which setPassword then uses.
            tokenFlow.success(state.copy(token = token))
        }

        lastCode = code
    }

    fun setPassword(password: String) {
        executeManaged(setPasswordFlow) { _, _ ->
            val state = tokenFlow.awaitSuccess()
            // The returned User becomes the value of setPasswordFlow.
            userService.resetPassword(state.username, password, state.token)
        }
    }
}
