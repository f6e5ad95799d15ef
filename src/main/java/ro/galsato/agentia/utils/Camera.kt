/*
 * Checks for a flash feature and toggles the torch through CameraManager, dropping any exception
 * the camera service raises.
 */
package ro.galsato.agentia.utils

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraManager

fun Context.cameraHasFlashlight(): Boolean =
    packageManager.hasSystemFeature(
        PackageManager.FEATURE_CAMERA_FLASH,
    )

fun Context.setFlashlight(state: Boolean) {
    val manager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
    // Camera access can throw; failures are ignored.
    kotlin.runCatching {
        // Uses the first camera id; with no cameras nothing changes.
        val cameraId: String? = manager.cameraIdList.firstOrNull()
        cameraId?.let {
            manager.setTorchMode(it, state)
        }
    }
}
