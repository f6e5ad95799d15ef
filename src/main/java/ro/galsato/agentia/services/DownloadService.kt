/*
 * Queues PDF downloads into the public Downloads folder through the system DownloadManager,
 * sending the current user token as a Bearer Authorization header.
 */
package ro.galsato.agentia.services

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DownloadService @Inject constructor(
    @param:ApplicationContext private val context: Context,
    private val userTokenProvider: UserTokenProvider,
) {

    /**
     * Returns the DownloadManager id of the queued request, or -1 when there is no token or no
     * download service, so callers must treat -1 as failure.
     */
    fun downloadFile(title: String, fileName: String, url: String): Long {
        userTokenProvider.token?.let { response ->
            val request = DownloadManager.Request(Uri.parse(url)).setTitle(title)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                .setMimeType("application/pdf")
                .addRequestHeader("Authorization", "Bearer ${response.token}")

            // The safe cast gives null instead of throwing, and the elvis below then turns that
            // null into -1.
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            return downloadManager?.enqueue(request) ?: -1
        }
        return -1
    }
}
