/*
 * Builds OkHttp request bodies lazily. Each factory wraps its DSL block in a RequestBodyBuilder,
 * and the block runs only when build is called, so each build makes a fresh scope and body. The
 * form and multipart scopes skip null values and send the rest through toString.
 */
package net.zenvevik.apiclient

import java.io.File
import java.net.URLConnection
import net.zenvevik.json.JsonObjectBuilder
import net.zenvevik.json.jsonObject
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Makes the body of a request when the request is built. */
fun interface RequestBodyBuilder {
    fun build(): RequestBody
}

/** Values are sent as text; a null value leaves its field out. */
class FormBodyScope {
    internal val builder = FormBody.Builder()

    fun value(name: String, v: Any?) {
        if (v != null) builder.add(name, v.toString())
    }

    /**
     * The JvmName keeps this extension from clashing on the JVM with value(String, Any?), since
     * both compile to the same signature.
     */
    @JvmName("keyValue")
    fun String.value(v: Any?) = value(this, v)
}

class MultipartBodyScope {
    internal val builder = MultipartBody.Builder().setType(MultipartBody.FORM)

    fun value(name: String, v: Any?) {
        if (v != null) builder.addFormDataPart(name, v.toString())
    }

    fun file(name: String, file: File) {
        // An unknown or missing extension, e.g. a file named "data", falls back to a generic
        // binary type.
        val type = URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"
        builder.addFormDataPart(name, file.name, file.asRequestBody(type.toMediaType()))
    }
}

fun formBody(block: FormBodyScope.() -> Unit) = RequestBodyBuilder { FormBodyScope().apply(block).builder.build() }

fun multipartBody(block: MultipartBodyScope.() -> Unit) =
    RequestBodyBuilder { MultipartBodyScope().apply(block).builder.build() }

fun jsonObjectBody(block: JsonObjectBuilder.() -> Unit) =
    RequestBodyBuilder { jsonObject(block).toString().toRequestBody("application/json".toMediaType()) }
