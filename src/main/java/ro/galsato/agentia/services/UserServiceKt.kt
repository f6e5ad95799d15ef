/*
 * Declares preference keys for user settings, with Boolean keys for flags and String keys for text
 * values, each identified by its own name string.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.storage.BooleanPrefKey
import ro.galsato.agentia.storage.StringPrefKey

internal val KEY_ANONYMOUS_USER = BooleanPrefKey("anonymous_user")

internal val KEY_SHOULD_SHOW_ONBOARDING = BooleanPrefKey("should_show_onboarding")

/**
 * The general, analytics and marketing options each pair a Boolean key with a String key named for
 * its update time.
 */
internal val KEY_PREFERENCES_OPTION = BooleanPrefKey("preferences_option")

internal val KEY_PREFERENCES_UPDATE_TIME = StringPrefKey("preferences_update_time")

internal val KEY_PREFERENCES_ANALYTICS_OPTION = BooleanPrefKey("preferences_analytics_option")

internal val KEY_PREFERENCES_ANALYTICS_UPDATE_TIME = StringPrefKey("preferences_analytics_update_time")

internal val KEY_PREFERENCES_MARKETING_OPTION = BooleanPrefKey("preferences_marketing_option")

internal val KEY_PREFERENCES_MARKETING_UPDATE_TIME = StringPrefKey("preferences_marketing_update_time")
