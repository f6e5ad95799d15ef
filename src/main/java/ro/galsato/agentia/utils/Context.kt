/*
 * Context helpers that open this app's settings, the Play Store, a browser or the in-app review
 * flow, and read the package version and device id, each by launching an activity or querying a
 * system service.
 */
package ro.galsato.agentia.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import com.google.android.play.core.review.ReviewManagerFactory

fun Context.goToAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // A package URI names this app, so the details screen opens for it.
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

fun Context.showPlayStoreRatingDialog() {
    val manager = ReviewManagerFactory.create(this)
    val request = manager.requestReviewFlow()
    request.addOnCompleteListener { task ->
        if (task.isSuccessful) {
            // We got the ReviewInfo object
            val reviewInfo = task.result
            // The cast throws ClassCastException when the receiver is not an Activity, such as an
            // application context.
            val flow = manager.launchReviewFlow(this as Activity, reviewInfo)
            flow.addOnCompleteListener { firebaseTask ->
                firebaseTask.exception?.let {
                    // There was a problem, log the error.
                    if (LOG.enabled) {
                        LOG.log(Log.ERROR, it.message.toString(), it)
                    }
                }

            }
        } else {
            // There was a problem, show the error.
            Toast.makeText(this, task.exception?.message ?: "", Toast.LENGTH_LONG).show()
        }
    }
}

fun Context.openPlayStore() {
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                ("market://details?id=" + packageName).toUri()
            )
        )
    } catch (e: ActivityNotFoundException) {
        // Fallback for when no app handles market URIs: opens the https store page instead.
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                ("https://play.google.com/store/apps/details?id=" + packageName).toUri()
            )
        )
    }
}

/**
 * The default flags of 0 request no optional PackageInfo fields.
 */
fun Context.getPackageInfo(flags: Int = 0): PackageInfo {
    return packageManager.getPackageInfo(packageName, flags)
}

fun Context.browse(uri: String) {
    val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    // Starts only if some activity resolves the intent; otherwise nothing happens.
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

fun Context.getAppVersionCode(): Int {
    return getPackageInfo().versionCode
}

fun Context.getAndroidDeviceId(): String? {
    // Reads the System table only when the Secure lookup returns null; the result can still be
    // null.
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        ?: Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

/**
 * Puts each pair as an extra of the intent, e.g. a deep link and a notification id.
 */
fun Intent.fillArguments(vararg arguments: Pair<String, Any?>): Intent = putExtras(bundleOf(*arguments))
