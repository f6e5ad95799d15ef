/*
 * Manages the signed-in user's session, profile and consent preferences on top of the auth and
 * user APIs. Login, registration, password reset and legacy-token migration all end in
 * setupTokenAndUser, which saves the token, fetches the user, publishes it on userFlow and syncs
 * consent with the server. userFlow and userPreferencesFlow are the shared state behind the
 * exposed flows, and both blocks check loggedIn first, so the token must be saved before they are
 * read or reloaded. Consent choices are kept locally with a timestamp and compared with the
 * server's updateDate; on a tie or a newer local stamp the local choice wins, and the result
 * drives the analytics service and the Facebook SDK's automatic event logging.
 */
package ro.galsato.agentia.services

import com.facebook.FacebookSdk
import java.time.Instant
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ro.galsato.agentia.api.endpoints.AuthApi
import ro.galsato.agentia.api.endpoints.UserApi
import ro.galsato.agentia.models.Token
import ro.galsato.agentia.models.User
import ro.galsato.agentia.models.UserPreferences
import ro.galsato.agentia.models.UserPreferencesOption
import ro.galsato.agentia.models.UserStatus
import ro.galsato.agentia.storage.AppStorage
import ro.galsato.agentia.storage.KEY_LEGACY_AUTH_TOKEN
import ro.galsato.agentia.storage.LegacyAppStorage
import ro.galsato.agentia.storage.UserStorage
import ro.galsato.agentia.utils.ReactiveValueFlow
import ro.galsato.agentia.utils.orFalse
import ro.galsato.agentia.utils.orTrue
import ro.galsato.agentia.utils.reactive
import ro.galsato.agentia.utils.withInterceptor

@Singleton
class UserService @Inject constructor(
    private val authApi: AuthApi,
    internal val userApi: UserApi,
    private val userTokenProvider: UserTokenProvider,
    private val storage: UserStorage,
    private val appStorage: AppStorage,
    internal val analyticsService: AnalyticsService,
    private val notificationsService: NotificationsService,
    private val legacyAuthStorage: LegacyAppStorage,
) {

    /**
     * Depends only on a token being stored. It does not check with the server, so an expired token
     * still counts as logged in until logout or a token change.
     */
    val loggedIn get() = userTokenProvider.token != null

    /**
     * Set by skipLogin and reset to false by setupTokenAndUser once a real account is signed in.
     */
    val anonymousUser get() = storage[KEY_ANONYMOUS_USER].orFalse()
    val shouldShowOnboarding get() = appStorage[KEY_SHOULD_SHOW_ONBOARDING].orTrue()
    /**
     * Falls back to the older KEY_PREFERENCES_UPDATE_TIME entry when no analytics-specific stamp
     * exists. Instant.parse throws DateTimeParseException if a stored string is not ISO-8601.
     */
    val preferencesAnalyticsUpdateTime get() = appStorage[KEY_PREFERENCES_ANALYTICS_UPDATE_TIME]?.let { Instant.parse(it) } ?: appStorage[KEY_PREFERENCES_UPDATE_TIME]?.let { Instant.parse(it) }
    /**
     * Uses the same fallback as the update time above, so an older single preference option still
     * supplies the analytics choice.
     */
    private val preferencesAnalyticsEnabled get() = appStorage[KEY_PREFERENCES_ANALYTICS_OPTION] ?: appStorage[KEY_PREFERENCES_OPTION].orFalse()
    val preferencesMarketingUpdateTime get() = appStorage[KEY_PREFERENCES_MARKETING_UPDATE_TIME]?.let { Instant.parse(it) }
    private val preferencesMarketingEnabled get() = appStorage[KEY_PREFERENCES_MARKETING_OPTION].orFalse()

    /**
     * Produces NotLoggedIn without any network call when no token is stored. Otherwise it fetches
     * the user inside withInterceptor(generalErrorInterceptor).
     */
    private val userFlow: ReactiveValueFlow<UserState> = reactive(GlobalScope) {
        withInterceptor(generalErrorInterceptor) {
            if (loggedIn) UserState.UserInfo(userApi.getUser()) else UserState.NotLoggedIn
        }
    }

    /**
     * Reconciles the server's consent preferences with the locally stored ones and returns the
     * result. Any exception, including one from the updates pushed back, yields
     * UserPreferences(null, null) instead of failing the flow.
     */
    private val userPreferencesFlow: ReactiveValueFlow<UserPreferences> = reactive(GlobalScope) {
        if (!loggedIn) {
            return@reactive UserPreferences(null, null)
        }

        try {
            val userPreferences = userApi.getUserPreferences()

            // Applies the server's values first, so both SDKs match the server even if a branch
            // below then overrides them with the local choice.
            userPreferences.analytics?.enabled.orFalse().also {
                analyticsService.setAnalyticsEnabled(it)
            }

            userPreferences.marketing?.enabled.orFalse().also {
                FacebookSdk.setAutoLogAppEventsEnabled(it)
            }

            val updateTimeAnalytics = preferencesAnalyticsUpdateTime

            // The locally stored choice is at least as recent as the server's one, so push it
            if (userPreferences.analytics != null && updateTimeAnalytics != null && userPreferences.analytics!!.updateDate <= updateTimeAnalytics) {
                userApi.updateUserPreferences(analytics = preferencesAnalyticsEnabled, marketing = null)
                analyticsService.setAnalyticsEnabled(preferencesAnalyticsEnabled)
                // Returning here ends the block, so the marketing comparison below runs only when
                // neither analytics branch matched.
                return@reactive UserPreferences(
                    analytics = UserPreferencesOption(enabled = preferencesAnalyticsEnabled, updateDate = updateTimeAnalytics),
                    marketing = userPreferences.marketing
                )
            } else if (userPreferences.analytics == null && updateTimeAnalytics != null) {
                userApi.updateUserPreferences(analytics = preferencesAnalyticsEnabled, marketing = null)
                analyticsService.setAnalyticsEnabled(preferencesAnalyticsEnabled)
                return@reactive userPreferences
            }

            val updateTimeMarketing = preferencesMarketingUpdateTime

            if (userPreferences.marketing != null && updateTimeMarketing != null && userPreferences.marketing!!.updateDate <= updateTimeMarketing) {
                userApi.updateUserPreferences(analytics = null, marketing = preferencesMarketingEnabled)
                FacebookSdk.setAutoLogAppEventsEnabled(preferencesMarketingEnabled)
                return@reactive UserPreferences(
                    analytics = userPreferences.analytics,
                    marketing = UserPreferencesOption(enabled = preferencesMarketingEnabled, updateDate = updateTimeMarketing)
                )
            } else if (userPreferences.marketing == null && updateTimeMarketing != null) {
                userApi.updateUserPreferences(analytics = null, marketing = preferencesMarketingEnabled)
                FacebookSdk.setAutoLogAppEventsEnabled(preferencesMarketingEnabled)
                return@reactive userPreferences
            }

            // Reached when the server is newer or neither side has a local stamp. The server
            // values are applied as they stand.
            userPreferences.also {
                analyticsService.setAnalyticsEnabled(it.analytics?.enabled.orFalse())
                FacebookSdk.setAutoLogAppEventsEnabled(it.marketing?.enabled.orFalse())
            }
        } catch (e: Exception) {
            UserPreferences(null, null)
        }
    }

    /**
     * Runs once when the singleton is built, so these analytics properties reflect the token
     * present at app start.
     */
    init {
        analyticsService.setUserProperty("loggedin_status", if (loggedIn) "logged_in" else "not_logged_in")
        analyticsService.setUserProperty("has_account", AnalyticsUserProperties.formatBoolean(loggedIn))
    }

    fun userState(): Flow<UserState> = userFlow

    fun getUserPreferences(): Flow<UserPreferences> = userPreferencesFlow

    /**
     * Suspends until userFlow holds a UserInfo. If the user never logs in, the caller waits
     * indefinitely.
     */
    suspend fun awaitUser(): User = userFlow.filter { it is UserState.UserInfo }.map { (it as UserState.UserInfo).user }.first()

    /**
     * The comparator treats any two UserInfo states as equal. A profile change such as a new name
     * therefore emits nothing, and only a switch between logged in and logged out does.
     */
    fun loginState(): Flow<Boolean> = userFlow.distinctUntilChanged { old, new -> (old is UserState.UserInfo) == (new is UserState.UserInfo) }.map { it is UserState.UserInfo }

    internal suspend fun reloadUser() {
        userFlow.awaitReload()
    }

    private suspend fun updateUserInfo(user: User) {
        userFlow.update(UserState.UserInfo(user))
    }

    suspend fun login(username: String, password: String) = authApi.login(username, password).let { setupTokenAndUser(it) }

    suspend fun logout() {
        // The token string is read before deleteToken, because afterwards the provider no longer
        // holds it for the server logout call.
        val token = userTokenProvider.token
        val tokenString = token?.token.orEmpty()
        userTokenProvider.deleteToken()
        // Local state is cleared before the network call, and runCatching discards any logout
        // failure. The user ends up logged out on the device even when offline.
        userFlow.update(UserState.NotLoggedIn)
        runCatching { authApi.logout(tokenString) }
        analyticsService.clearUserProperties()
    }

    suspend fun register(
        username: String,
        email: String,
        password: String,
        gdprAgreement: Boolean,
        termsAgreement: Boolean,
    ) {
        authApi.register(username, email, password, gdprAgreement, termsAgreement).let { setupTokenAndUser(it) }
    }

    /**
     * The order matters. saveToken makes loggedIn true, which the preference flow checks before
     * contacting the server, and the user must be published before analytics properties use
     * user.id.
     */
    private suspend fun setupTokenAndUser(token: Token): User {
        userTokenProvider.saveToken(token)
        storage[KEY_ANONYMOUS_USER] = false
        val user = userApi.getUser()
        updateUserInfo(user)
        analyticsService.setUserProperty("loggedin_status", "logged_in")
        analyticsService.setUserProperty("user_id", user.id)
        analyticsService.setUserProperty("has_account", AnalyticsUserProperties.formatBoolean(true))
        // A failure to register the push token does not fail the login.
        runCatching { notificationsService.registerPushToken() }

        // Consent is synced only for ACTIVE accounts, matching the status check in
        // updateUserPreferences.
        if (user.status == UserStatus.ACTIVE) {
            val userPreferences = getUserPreferences().first()

            // A local choice is pushed when it is not older than the server's. When the server has
            // no analytics record, the local value is uploaded whether or not a local stamp
            // exists.
            if (userPreferences.analytics != null && preferencesAnalyticsUpdateTime != null && userPreferences.analytics!!.updateDate <= preferencesAnalyticsUpdateTime!!) {
                userApi.updateUserPreferences(analytics = preferencesAnalyticsEnabled, marketing = null)
            } else if (userPreferences.analytics == null) {
                userApi.updateUserPreferences(analytics = preferencesAnalyticsEnabled, marketing = null)
            }

            if (userPreferences.marketing != null && preferencesMarketingUpdateTime != null && userPreferences.marketing!!.updateDate <= preferencesMarketingUpdateTime!!) {
                userApi.updateUserPreferences(analytics = null, marketing = preferencesMarketingEnabled)
            } else if (userPreferences.marketing == null) {
                userApi.updateUserPreferences(analytics = null, marketing = preferencesMarketingEnabled)
            }
            // The preferences kept in memory follow what the server now holds.
            userPreferencesFlow.awaitReload()
        }

        return user
    }

    suspend fun sendPasswordResetVerificationCode(username: String) = authApi.sendPasswordResetVerificationCode(username)

    suspend fun resendPasswordResetVerificationCode(username: String, token: String) = authApi.resendPasswordResetVerificationCode(username, token)

    suspend fun verifyPasswordResetCode(username: String, code: String, token: String) = authApi.verifyPasswordResetCode(username, code, token)

    /**
     * After the reset, logs in with the new password and returns the user produced by
     * setupTokenAndUser.
     */
    suspend fun resetPassword(username: String, password: String, token: String): User {
        authApi.resetPassword(username, password, token)
        return login(username, password)
    }

    suspend fun sendEmailActivationCode() = authApi.sendEmailActivationCode()

    suspend fun resendEmailActivationCode(token: String) = authApi.resendEmailActivationCode(token)

    suspend fun sendPhoneActivationCode(
        emailToken: String,
        phone: String,
    ) = authApi.sendPhoneActivationCode(emailToken, phone)

    suspend fun resendPhoneActivationCode(
        phoneToken: String,
        phone: String,
    ) = authApi.resendPhoneActivationCode(phoneToken, phone)

    suspend fun confirmEmailActivationCode(
        codeToken: String,
        code: String,
    ) {
        // Confirming returns a new token that replaces the stored one. The user is then reloaded
        // so its changed status reaches userFlow.
        authApi.confirmEmailActivationCode(codeToken, code).let { userTokenProvider.saveToken(it) }
        reloadUser()
    }

    suspend fun confirmPhoneActivationCode(
        codeToken: String,
        code: String,
        phone: String,
    ) {
        authApi.confirmPhoneActivationCode(codeToken, code, phone).let { userTokenProvider.saveToken(it) }
        reloadUser()
    }

    suspend fun changeName(name: String) {
        userApi.changeName(name)
        // Runs under NonCancellable so that once the server has accepted the change, the cached
        // user is still refreshed even if the caller is cancelled meanwhile.
        withContext(NonCancellable) { updateUserInfo(userApi.getUser()) }
    }

    suspend fun changePassword(
        oldPassword: String,
        newPassword: String,
        newPasswordConfirmation: String,
    ) {
        userApi.changePassword(oldPassword, newPassword, newPasswordConfirmation)
    }

    suspend fun sendChangeEmailVerificationCode(
        email: String,
        password: String,
    ) = userApi.sendChangeEmailVerificationCode(email, password)

    suspend fun resendChangeEmailVerificationCode(
        email: String,
        password: String,
        token: String,
    ) = userApi.resendChangeEmailVerificationCode(email, password, token)

    suspend fun changeEmail(
        email: String,
        confirmationCode: String,
        token: String
    ) {
        userApi.changeEmail(email, confirmationCode, token)
        // Same reason as in changeName: keeps the cached user in step after a successful email
        // change.
        withContext(NonCancellable) { updateUserInfo(userApi.getUser()) }
    }

    suspend fun sendChangePhoneVerificationCode(
        phone: String,
        password: String,
    ) = userApi.sendChangePhoneVerificationCode(phone, password)

    suspend fun resendChangePhoneVerificationCode(
        phone: String,
        password: String,
        token: String,
    ) = userApi.resendChangePhoneVerificationCode(phone, password, token)

    suspend fun changePhone(
        phone: String,
        confirmationCode: String,
        token: String
    ) {
        userApi.changePhone(phone, confirmationCode, token)
        // Same reason as in changeName, applied to the phone change.
        withContext(NonCancellable) { updateUserInfo(userApi.getUser()) }
    }

    suspend fun deleteAccountSendVerification() = userApi.deleteAccountSendVerification()

    suspend fun deleteAccountResendVerification(token: String) = userApi.deleteAccountResendVerification(token)

    suspend fun deleteAccountConfirmation(deleteToken: String, code: String) = userApi.deleteAccountConfirmation(deleteToken, code)

    suspend fun reactivateAccount() {
        userApi.reactivateAccount()
        reloadUser()
    }

    suspend fun updateTerms(greenBillAgreed: Boolean) {
        userApi.updateTerms(greenBillAgreed)
        reloadUser()
    }

    /**
     * A null argument leaves that option untouched. Both options get the same timestamp, which is
     * what the reconciliation in userPreferencesFlow later compares against the server's
     * updateDate.
     */
    suspend fun updateUserPreferences(analyticsEnabled: Boolean?, marketingEnabled: Boolean?) {
        val updateTime = Instant.now()

        if (analyticsEnabled != null) {
            // Local storage is written in every case, so a choice made while logged out or
            // inactive is uploaded after a later login.
            appStorage[KEY_PREFERENCES_ANALYTICS_UPDATE_TIME] = updateTime.toString()
            appStorage[KEY_PREFERENCES_ANALYTICS_OPTION] = analyticsEnabled
            userPreferencesFlow.update(
                UserPreferences(
                    analytics = UserPreferencesOption(enabled = analyticsEnabled, updateDate = updateTime),
                    marketing = userPreferencesFlow.get().marketing
                )
            )
            analyticsService.setAnalyticsEnabled(analyticsEnabled)
        }
        if (marketingEnabled != null) {
            appStorage[KEY_PREFERENCES_MARKETING_UPDATE_TIME] = updateTime.toString()
            appStorage[KEY_PREFERENCES_MARKETING_OPTION] = marketingEnabled
            userPreferencesFlow.update(
                UserPreferences(
                    analytics = userPreferencesFlow.get().analytics,
                    marketing = UserPreferencesOption(enabled = marketingEnabled, updateDate = updateTime)
                )
            )
            FacebookSdk.setAutoLogAppEventsEnabled(marketingEnabled)
        }

        val userState = userFlow.get()
        // The server is updated only for a logged-in ACTIVE user whose info is already loaded.
        // Otherwise the change stays local until a reconciliation runs.
        if (loggedIn && userState is UserState.UserInfo && userState.user.status == UserStatus.ACTIVE) {
            userApi.updateUserPreferences(analyticsEnabled, marketingEnabled)
        }
    }

    fun setOnboardingShown() {
        appStorage[KEY_SHOULD_SHOW_ONBOARDING] = false
    }

    fun skipLogin() {
        storage[KEY_ANONYMOUS_USER] = true
    }

    suspend fun checkLegacyTokenAndMigrate(): User? {
        // Returns null immediately when no legacy token is stored, so later calls after a
        // migration attempt do nothing.
        val legacyToken = legacyAuthStorage[KEY_LEGACY_AUTH_TOKEN] ?: return null

        return try {
            val token = authApi.migrateLegacyAuthToken(legacyToken)
            // Legacy storage is cleared on both success and failure, so migration is attempted
            // only once. On failure the user is simply treated as not logged in.
            legacyAuthStorage.clear()
            // The migrated user already used the app, so onboarding is marked as shown before the
            // session is set up.
            setOnboardingShown()
            setupTokenAndUser(token)
        } catch (e: Exception) {
            legacyAuthStorage.clear()
            null
        }
    }

}
