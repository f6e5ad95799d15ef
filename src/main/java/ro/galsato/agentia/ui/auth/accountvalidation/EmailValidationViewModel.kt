/*
 * Drives an email verification screen. On creation it waits for the current user, publishes it to
 * userFlow, and then requests an activation code through executeManaged on tokenFlow.
 * validateEmail and resendEmailActivationCode both read the token from tokenFlow, so neither does
 * anything until that request has succeeded.
 */
package ro.galsato.agentia.ui.auth.accountvalidation

import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import ro.galsato.agentia.models.User
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.successOrNull
import ro.galsato.agentia.utils.loading
import ro.galsato.agentia.utils.success

class EmailValidationViewModel @Inject constructor(
    private val userService: UserService,
    val appNavController: AppNavController
) : BaseViewModel<Any>() {

    val resendCodeStateManager = ResendCodeStateManager(this)

    val userFlow = DataFlow.uninitialized<User>()
    val tokenFlow = DataFlow.uninitialized<String>()
    val resendVerificationCodeFlow = DataFlow.uninitialized<Unit>()
    val emailValidationFlow = DataFlow.uninitialized<Unit>()

    init {
        loadUser()
    }

    fun loadUser(){
        execute(userFlow){ flow, _ ->
            val user = userService.awaitUser()
            flow.success(user)
            // The code is requested only after the user is published, and again on every call to
            // loadUser.
            sendEmailActivationCode()
        }
    }

    suspend fun validateEmail(code: String): String? {
        // With no token yet, this returns null without calling the service.
        val token = tokenFlow.value.successOrNull ?: return null
        return withContext(coroutineContext) {
            runCatching {
                // Only confirm once; a flow that already succeeded just yields the token
                if (emailValidationFlow.first().successOrNull == null) {
                    emailValidationFlow.loading()
                    userService.confirmEmailActivationCode(token, code)
                    emailValidationFlow.success()
                }
                token
            }.onFailure {
                emailValidationFlow.failure(it)
            }.getOrNull()
        }
    }

    fun sendEmailActivationCode() {
        executeManaged(tokenFlow){ _, _ ->
            resendCodeStateManager.setupTimer(0)
            userService.sendEmailActivationCode()
        }
    }

    fun resendEmailActivationCode() {
        val token = tokenFlow.value.successOrNull ?: return
        executeManaged(resendVerificationCodeFlow){ _, _ ->
            try {
                resendCodeStateManager.loading()
                val result = userService.resendEmailActivationCode(token)
                // A null result from the service leaves the timer at 0.
                resendCodeStateManager.setupTimer(result ?: 0)
            } catch (e: Exception) {
                // Resetting the timer to 0 keeps the resend control usable after a failure.
                resendCodeStateManager.setupTimer(0)
                // Rethrowing lets executeManaged record the failure on resendVerificationCodeFlow.
                throw e
            }
        }
    }

    fun logout(){
        launch {
            userService.logout()
            // Navigation to AppNav.Auth happens only after logout returns, so it is skipped if
            // logout throws.
            appNavController.open(AppNav.Auth)
        }
    }
}
