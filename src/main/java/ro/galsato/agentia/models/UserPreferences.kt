/*
 * Groups analytics and marketing consent options, each nullable when absent.
 */
package ro.galsato.agentia.models

data class UserPreferences(
    val analytics: UserPreferencesOption?,
    val marketing: UserPreferencesOption?,
)
