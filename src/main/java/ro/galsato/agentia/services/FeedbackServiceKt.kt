/*
 * Keys for the feedback preferences: the next date is kept as an instant string, and the action
 * and shown counts as integers.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.storage.IntPrefKey
import ro.galsato.agentia.storage.StringPrefKey

internal val KEY_PREFERENCES_FEEDBACK_NEXT_AVAILABLE_DATE = StringPrefKey("preferences_feedback_next_available_date")
internal val KEY_PREFERENCES_FEEDBACK_ACTIONS = IntPrefKey("preferences_feedback_actions")
internal val KEY_PREFERENCES_FEEDBACK_SHOWN_COUNT = IntPrefKey("preferences_feedback_shown_count")
