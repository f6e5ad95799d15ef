/*
 * Picks the app's first screen from the app status and the user state, and turns network
 * interceptor errors into UI error flows. Each app status emission goes through
 * setupAppNavForAppStatus: critical general maintenance comes first, then an optional update, and
 * only then the login state and preferences. While a status lists any maintenance, a job reloads
 * the status every refreshRate seconds until the list is empty. appStatusRefreshRate marks that
 * this loop is active, and both the status collector and checkAndStartAppStatusRefresh read it.
 * After login, a one-shot invalid-token watcher logs the user out and opens Auth.
 */
package ro.galsato.agentia.ui

import android.util.Log

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

import java.util.concurrent.CancellationException

import javax.inject.Inject

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take

import ro.galsato.agentia.models.AppStatus
import ro.galsato.agentia.models.MaintenanceFeature
import ro.galsato.agentia.models.MaintenanceType
import ro.galsato.agentia.models.User
import ro.galsato.agentia.models.UserPreferences
import ro.galsato.agentia.models.VersionUpdateType
import ro.galsato.agentia.services.AnalyticsService
import ro.galsato.agentia.services.AppNav
import ro.galsato.agentia.services.AppNavController
import ro.galsato.agentia.services.AppStatusService
import ro.galsato.agentia.services.RemoteConfigService
import ro.galsato.agentia.services.UserService
import ro.galsato.agentia.services.UserState
import ro.galsato.agentia.services.generalErrorInterceptor
import ro.galsato.agentia.services.invalidTokenInterceptor
import ro.galsato.agentia.services.noInternetInterceptor
import ro.galsato.agentia.ui.base.BaseViewModel
import ro.galsato.agentia.utils.DataFlow
import ro.galsato.agentia.utils.LOG
import ro.galsato.agentia.utils.failure
import ro.galsato.agentia.utils.reset

class GalsatoViewModel @Inject constructor(
    private val userService: UserService,
    private val appStatusService: AppStatusService,
    val appNavController: AppNavController,
    val analyticsService: AnalyticsService,
    val remoteConfigService: RemoteConfigService,
) : BaseViewModel<Any>() {

    private var appStatusRefreshJob: Job? = null
    /**
     * Stays null while no maintenance refresh is scheduled. It is set from the first status that
     * has maintenance and cleared only when a reload finds none, so later emissions don't start a
     * second loop.
     */
    private var appStatusRefreshRate: Int? = null

    // ERROR HANDLING

    val noInternetErrorFlow: DataFlow<Unit> = DataFlow.uninitialized()
    val generalErrorFlow: DataFlow<Unit> = DataFlow.uninitialized()

    // APP NAV

    var appNavState = appNavController.appNavState

    // APP FEATURES

    var showAppFeaturesPopup by mutableStateOf(false)

    init {
        launch {
            noInternetInterceptor.errors().collect {
                noInternetErrorFlow.failure(it.throwable)
            }
        }
        launch {
            generalErrorInterceptor.errors().collect {
                // General errors go to Crashlytics before the flow fails, and are written to the
                // log only when LOG.enabled is set.
                Firebase.crashlytics.recordException(it.throwable)
                generalErrorFlow.failure(it.throwable)
                if (LOG.enabled) {
                    LOG.log(Log.ERROR, it.throwable.message.toString(), it.throwable)
                }
            }
        }
        setupAppNavInitialState()
    }

    private fun setupAppNavInitialState() {
        launch {
            appStatusService.appStatus.collect {
                // Only the first status with maintenance starts the loop. While the rate is
                // stored, later emissions only update navigation.
                if (it.maintenance.isNotEmpty() && appStatusRefreshRate == null) {
                    appStatusRefreshRate = it.refreshRate
                    setupAppStatusRefresh(refreshRate = it.refreshRate, skipInitialDelay = false)
                }
                setupAppNavForAppStatus(it)
            }
        }
    }

    private fun setupAppNavForAppStatus(appStatus: AppStatus) {
        // Only a CRITICAL entry for the GENERAL feature blocks the app. Other maintenance entries
        // still start refreshing but don't open this screen.
        val maintenance =
            appStatus.maintenance.firstOrNull { it.type == MaintenanceType.CRITICAL && it.feature == MaintenanceFeature.GENERAL }
        // only versions newer than this build (138) that are not marked as ignorable
        val activeVersion =
            if (appStatus.version.versionNumber > 138 && appStatus.version.type != VersionUpdateType.IGNORE) appStatus.version else null
        // Maintenance wins over an update: a status with critical general maintenance and
        // versionNumber 140 opens GeneralMaintenance. The user flow runs only when no screen is
        // set yet or the maintenance screen is showing. Otherwise the current navigation is left
        // as is.
        when {
            maintenance != null -> appNavController.open(AppNav.GeneralMaintenance(maintenance))
            activeVersion != null && appStatusService.shouldShowOptionalUpdate(activeVersion) -> appNavController.open(
                AppNav.AppUpdateAvailable(activeVersion)
            )

            appNavState.value == null || appNavState.value is AppNav.GeneralMaintenance -> setupAppNavForUserState()
        }
    }

    private fun setupAppNavForUserState() {
        // A user who is already logged in gets the watcher at once, and loginState covers later
        // logins. Re-arming cancels the previous watcher, so at most one runs.
        if (userService.loggedIn) {
            setupInvalidTokenInterceptor()
        }
        launch {
            userService.loginState().collect {
                if (it) {
                    setupInvalidTokenInterceptor()
                }
            }
        }
        launch {
            val user = userService.checkLegacyTokenAndMigrate()
            // The features popup is shown once, only when migrating the legacy token returned a
            // user.
            if (user != null) showAppFeaturesPopup = true
            // Every preferences emission runs initial state setup again with the user captured
            // once above.
            userService.getUserPreferences().collect {
                setupNavControllerInitialState(user = user, userPreferences = it)
            }
        }
    }

    private suspend fun setupNavControllerInitialState(user: User?, userPreferences: UserPreferences) {
        if (user != null) {
            appNavController.setupInitialState(UserState.UserInfo(user), userPreferences)
        } else {
            // With no migrated user, the current user state is read once through first(), not
            // collected.
            val userState = userService.userState().first()
            appNavController.setupInitialState(userState, userPreferences)
        }
    }

    private fun setupAppStatusRefresh(refreshRate: Int, skipInitialDelay: Boolean = false) {
        // Cancelling the previous job means a new call replaces the loop rather than adding
        // another.
        appStatusRefreshJob?.cancel()
        appStatusRefreshJob = launch {
            if (!skipInitialDelay) {
                // refreshRate is in seconds: a rate of 30 waits 30000 ms before reloading.
                delay(refreshRate * 1000L)
            }
            try {
                appStatusService.reloadAppStatus()
                // If maintenance is still present, the stored rate is kept and the next reload is
                // set up after the same delay; checkAndStartAppStatusRefresh also restarts it.
                val isAppUnderMaintenance = appStatusService.appStatus.first().maintenance.isNotEmpty()
                if (!isAppUnderMaintenance) {
                    appStatusRefreshRate = null
                    appStatusRefreshJob?.cancel()
                } else {
                    setupAppStatusRefresh(refreshRate)
                }
            } catch (e: Throwable) {
                // a failed refresh is ignored
            }
        }
    }

    fun reloadAppStatus() {
        launch {
            appStatusService.reloadAppStatus()
        }
    }

    fun checkAndStartAppStatusRefresh() {
        // Resumes the loop with an immediate reload, and only while a rate is stored.
        appStatusRefreshRate?.let { setupAppStatusRefresh(refreshRate = it, skipInitialDelay = true) }
    }

    fun stopAppStatusRefresh() {
        // The stored rate is kept, so checkAndStartAppStatusRefresh can resume the loop later.
        appStatusRefreshJob?.cancel()
        appStatusRefreshJob = null
    }

    fun skipAppUpdate() {
        launch {
            // The user flow is set up first, and the skip is recorded with appStatusService after
            // it.
            setupAppNavForUserState()
            appStatusService.skipAppUpdate()
        }
    }

    // ERROR TOKENS

    private var invalidTokenInterceptorJob: Job? = null

    private fun setupInvalidTokenInterceptor() {
        invalidTokenInterceptorJob?.cancel()
        invalidTokenInterceptorJob = launch {
            // take(1) handles only the first invalid-token error. The job then completes, and it
            // is armed again on the next login or user flow setup.
            invalidTokenInterceptor.errors().take(1).collect {
                userService.logout()
                appNavController.open(AppNav.Auth)
                Firebase.crashlytics.recordException(it.throwable)
                // After logout, requests still held by the interceptor fail with a
                // CancellationException instead of being retried.
                invalidTokenInterceptor.failAll(CancellationException("Canceled due to invalid token"))
            }
        }
    }

    // ONBOARDING

    fun setOnboardingShown() {
        // Once onboarding is marked as shown, the user is sent to Auth.
        userService.setOnboardingShown()
        appNavController.open(AppNav.Auth)
    }

    // RETRY ERROR HANDLING

    fun retryNoInternetError() {
        // The flow is reset before retryAll, so any failure from the retried calls lands on a
        // cleared flow.
        noInternetErrorFlow.reset()
        noInternetInterceptor.retryAll()
    }

    fun retryGeneralError() {
        // Same order as the no-internet retry: reset the flow, then call retryAll on the general
        // interceptor.
        generalErrorFlow.reset()
        generalErrorInterceptor.retryAll()
    }
}
