/*
 * Top-level screen states as a sealed class, so a when over AppNav can cover every case. The
 * data-class states compare by their payload, and a StateFlow skips a value equal to its current
 * one.
 */
package ro.galsato.agentia.services

import java.time.LocalDateTime
import ro.galsato.agentia.models.AppVersion
import ro.galsato.agentia.models.Maintenance

/**
 * The app's top-level screens; GalsatoApp shows one per state.
 */
sealed class AppNav {
    object Onboarding : AppNav()
    object Auth : AppNav()
    object Anonymous : AppNav()
    object ValidateAccount : AppNav()
    object SetupConsumptionPlaces : AppNav()
    object Terms : AppNav()
    object Main : AppNav()
    object PreferencesManagement : AppNav()
    data class AccountDeactivated(val permanentDeletionDate: LocalDateTime) : AppNav()
    data class AccountReactivation(val permanentDeletionDate: LocalDateTime) : AppNav()
    data class AppUpdateAvailable(val appVersion: AppVersion) : AppNav()
    data class GeneralMaintenance(val maintenance: Maintenance) : AppNav()
}
