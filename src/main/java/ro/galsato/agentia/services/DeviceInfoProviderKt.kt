/*
 * Holds the preference key used to save the device identifier.
 */
package ro.galsato.agentia.services

import ro.galsato.agentia.storage.StringPrefKey

internal val KEY_DEVICE_ID = StringPrefKey("device_id")
