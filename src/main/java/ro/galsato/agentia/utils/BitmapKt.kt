package ro.galsato.agentia.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

fun Context.saveBitmapToCache(bitmap: Bitmap, fileName: String) {
    val file = File(cacheDir, fileName)
    try {
        val fos = FileOutputStream(file)
        // JPEG drops any alpha channel; quality 100 still compresses lossily.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        // Close is skipped if compress or flush throws, leaving the stream open.
        fos.close()
    } catch (e: FileNotFoundException) {
        LOG.e(e)
    } catch (e: IOException) {
        LOG.e(e)
    }
}

fun Context.getBitmapFromCache(fileName: String): Bitmap? {
    val file = File(cacheDir, fileName)
    // A missing file passes null to decodeStream, which returns null, as it does for a file that
    // can't be decoded.
    return try {
        FileInputStream(file)
    } catch (e: FileNotFoundException) {
        null
    }.use { BitmapFactory.decodeStream(it) }
}
