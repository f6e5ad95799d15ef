package ro.galsato.agentia.services

import androidx.compose.runtime.staticCompositionLocalOf
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ro.galsato.agentia.models.User
import ro.galsato.agentia.models.UserPreferences
import ro.galsato.agentia.models.UserStatus

/**
 * Holds the top-level screen; null until the first state is chosen.
 */
@Singleton
class AppNavController @Inject constructor(
    private val userService: UserService
) {
    /**
     * Each open replaces the value, so no earlier screen is kept here.
     */
    private val state = MutableStateFlow<AppNav?>(null)

    val appNavState: StateFlow<AppNav?> = state

    fun open(to: AppNav) {
        state.value = to
    }

    /**
     * Onboarding comes first on a fresh install; then the user's own state, a guest who skipped
     * login, or the login screen.
     */
    fun setupInitialState(userState: UserState, userPreferences: UserPreferences) {
        when {
            // Order counts: onboarding comes before even a logged-in user, and a logged-in user
            // before the anonymous flag.
            userService.shouldShowOnboarding -> open(AppNav.Onboarding)
            userState is UserState.UserInfo -> setupForUser(userState.user, userPreferences)
            userService.anonymousUser -> open(AppNav.Anonymous)
            else -> open(AppNav.Auth)
        }
    }

    /**
     * An unvalidated account validates first, a deactivated one may be reactivated, new terms are
     * agreed and missing consents chosen before the main app.
     */
    fun setupForUser(user: User, userPreferences: UserPreferences? = null) {
        val deleteAt = user.deleteAt
        open(
            when {
                user.status == UserStatus.INACTIVE -> AppNav.ValidateAccount
                // A deactivated account without a deletion date falls through to the terms and
                // consent checks.
                user.status == UserStatus.DEACTIVATED && deleteAt != null -> AppNav.AccountReactivation(deleteAt)
                !user.termsAgreed -> AppNav.Terms
                // Consents are checked only when preferences are passed. Without them, an agreed
                // user goes straight to Main.
                userPreferences != null && (userPreferences.analytics == null || userPreferences.marketing == null) ->
                    AppNav.PreferencesManagement
                else -> AppNav.Main
            }
        )
    }
}

val LocalAppNavController = staticCompositionLocalOf<AppNavController> {
    noLocalProvidedFor("AppNavController")
}
