/*
 * Preference key under which AppState stores the version code of the last launch.
 */
package ro.galsato.agentia.utils

import ro.galsato.agentia.storage.IntPrefKey

internal val KEY_LAST_VERSION = IntPrefKey("last_used_version")
