/*
 * One preference setting: an on/off flag plus its update Instant.
 */
package ro.galsato.agentia.models

import java.time.Instant

data class UserPreferencesOption(
    val enabled: Boolean,
    val updateDate: Instant,
)
