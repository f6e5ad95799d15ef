/*
 * Gathers app and device details once, when the singleton is built, and exposes them as a map of
 * request headers. The map includes a device identifier kept in a private preferences file, so it
 * stays the same across launches.
 */
package ro.galsato.agentia.services

import android.content.Context
import android.os.Build
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import ro.galsato.agentia.storage.PreferencesStorage
import ro.galsato.agentia.utils.getAndroidDeviceId

@Singleton
class DeviceInfoProvider @Inject constructor(
    @param:ApplicationContext private val context: Context,
) {
    private val storage = PreferencesStorage(context, "device_info.pref")

    val source: String = "android"
    val appVersion: String = "2.0.23"
    val appVersionCode: String = "138"
    val androidVersion: String = Build.VERSION.RELEASE
    val osPlatform: String = "Android"
    /**
     * A smallest screen width of 600 dp or more counts as a tablet, so 600 gives "tablet" and 599
     * gives "phone".
     */
    val deviceType: String = if (context.resources.configuration.smallestScreenWidthDp >= 600) {
        "tablet"
    } else {
        "phone"
    }
    val deviceManufacturer: String = Build.MANUFACTURER
    val deviceModel: String = Build.MODEL
    /**
     * These are read only once, so the pixel sizes match the orientation the screen had when the
     * singleton was built.
     */
    val displayHeight: String = context.resources.displayMetrics.heightPixels.toString()
    val displayWidth: String = context.resources.displayMetrics.widthPixels.toString()

    /**
     * This calls getDeviceId during construction, so storage must be declared above it; otherwise
     * storage would still be null here.
     */
    val headers: Map<String, String> = mapOf(
        "source" to source,
        "App-Version" to appVersion,
        "App-Build" to appVersionCode,
        "OS-Version" to androidVersion,
        "OS-Platform" to osPlatform,
        "Device-Type" to deviceType,
        "Device-Manufacturer" to deviceManufacturer,
        "Device-Model" to deviceModel,
        "Screen-Height" to displayHeight,
        "Screen-Width" to displayWidth,
        "Device-Id" to getDeviceId()
    )

    /**
     * Returns the saved id if there is one; otherwise it uses the Android device id, or a random
     * UUID when that is null, and saves it.
     */
    fun getDeviceId(): String {
        return storage.get(KEY_DEVICE_ID) ?: run {
            val deviceId = context.getAndroidDeviceId() ?: UUID.randomUUID().toString()
            storage.set(KEY_DEVICE_ID, deviceId)
            deviceId
        }
    }
}
