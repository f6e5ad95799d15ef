package ro.galsato.agentia.utils

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/**
 * A picked file copied into the app's cache; type is its extension and size is in bytes.
 */
data class FileInfo(
    val name: String,
    val type: String,
    val size: Long,
    val file: File,
)

/**
 * Copies the content behind uri into the cache under its display name, so it can be sent as a
 * file part.
 */
fun getFileDataFromUri(context: Context, uri: Uri): FileInfo {
    val resolver = context.contentResolver
    val name = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
        if (it.moveToFirst()) it.getString(0) else null
    } ?: uri.lastPathSegment ?: "file"
    /**
     * Only the last path segment of the name is kept, and an empty name, "." or ".." becomes
     * "file", so the copy stays in the cache directory.
     */
    val file = File(context.cacheDir, File(name).name.takeUnless { it.isEmpty() || it == "." || it == ".." } ?: "file")
    /**
     * An existing cached file with the same name is overwritten, and a null stream throws.
     */
    resolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
    /**
     * The type is the lowercased text after the last dot: "Scan.PDF" gives "pdf", and a name with
     * no dot gives "".
     */
    return FileInfo(name, name.substringAfterLast('.', "").lowercase(), file.length(), file)
}

/**
 * Null when the content can't be read.
 */
fun Uri.toFileInfo(context: Context): FileInfo? = runCatching { getFileDataFromUri(context, this) }.getOrNull()
