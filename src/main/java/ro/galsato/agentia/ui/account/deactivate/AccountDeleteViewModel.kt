/*
 * Drives the account-deletion screen by showing the signed-in user, requesting a verification
 * token, allowing the code to be resent and confirming deletion with the user's code. Construction
 * starts both the user subscription and the first verification request, so verificationCodeFlow
 * can hold the token that resend and delete later read. Deletion waits for that token, proceeds
 * only while deleteAccountFlow is uninitialized, then logs an event, logs out and opens the
 * deactivated screen.
 */
package ro.galsato.agentia.ui.account.deactivate

import javax.inject.Inject
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.ui.more.UserViewModel
import ro.galsato.agentia.ui.views.ResendCodeStateManager
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.awaitResult
import ro.galsato.agentia.utils.isUninitialized
import ro.galsato.agentia.utils.success
import ro.galsato.agentia.utils.successOrNull

class AccountDeleteViewModel @Inject constructor(
    private val userService: UserService,
    private val appNavController: AppNavController,
    private val analyticsService: AnalyticsService,
) : BaseViewModel<Any>() {
    val resendCodeStateManager = ResendCodeStateManager(this)

    val userFlow = DataFlow.uninitialized<UserViewModel>()
    val verificationCodeFlow = DataFlow.uninitialized<String>()
    val resendVerificationCodeFlow = DataFlow.uninitialized<Unit>()
    val deleteAccountFlow = DataFlow.uninitialized<Unit>()

    init {
        // Keeps collecting for as long as the user state emits, skipping any state that is not
        // UserInfo, so each new user info replaces the shown user.
        userFlow.execute { _, _ ->
            userService
                .userState()
                .filter { it is UserState.UserInfo }
                .collect {
                    val userInfo = it as UserState.UserInfo
                    userFlow.success(UserViewModel(userInfo.user))
                }
        }

        sendVerificationCode()
    }

    fun sendVerificationCode() {
        verificationCodeFlow.executeManaged { _, _ ->
            resendCodeStateManager.setupTimer(0)
            userService.deleteAccountSendVerification()
        }
    }

    fun resendVerificationCode() {
        val currentResult = verificationCodeFlow.value

        // Without a successful first token there is nothing to resend against, so the call does
        // nothing.
        val verificationToken = currentResult.successOrNull ?: return

        resendVerificationCodeFlow.executeManaged { _, _ ->
            try {
                resendCodeStateManager.loading()
                val expiresIn = userService.deleteAccountResendVerification(verificationToken)
                // A null expiry from the service is treated as zero, which starts no countdown.
                resendCodeStateManager.setupTimer(expiresIn ?: 0)
            } catch (e: Exception) {
                // Clears the loading state on failure, then rethrows so the error still reaches
                // executeManaged.
                resendCodeStateManager.setupTimer(0)
                throw e
            }
        }
    }

    fun deleteAccount(code: String) {
        launch {
            // Waits for the verification request to finish; if it failed, the deletion attempt
            // ends with no further effect.
            val verificationResult = verificationCodeFlow.awaitResult()
            val verificationToken = verificationResult.getOrNull() ?: return@launch

            val deleteState = deleteAccountFlow.first()

            // Only start a deletion when none has been attempted yet
            if (deleteState.isUninitialized) {
                deleteAccountFlow.executeManaged { _, _ ->
                    val deactivatedAt = userService.deleteAccountConfirmation(verificationToken, code)
                    analyticsService.logEvent("delete_account")
                    userService.logout()
                    appNavController.open(AppNav.AccountDeactivated(deactivatedAt))
                }
            }
        }
    }
}
