package net.zenvevik.apiclient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.zenvevik.json.FluidJson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

enum class Method { GET, POST, DELETE }

class HttpCodeException(val code: Int, message: String) : Exception(message)

/**
 * Calls a JSON API under [baseUrl]. Endpoints are resolved against it, so a relative path lands
 * under the base and an absolute URL is used as it is.
 */
open class ApiClient(baseUrl: String, private val okHttpClient: OkHttpClient) {
    /**
     * Parsed once; a malformed base throws IllegalArgumentException when the client is
     * constructed.
     */
    private val baseUrl = baseUrl.toHttpUrl()

    /** Sees every response with its parsed body; throws to turn a response into an error. */
    open fun verifyResponse(response: Response, json: FluidJson) {
    }

    open suspend fun buildRequest(builder: Request.Builder): Request = builder.build()

    /**
     * A query already in [endpoint] is kept and [query] is added to it, without its null values.
     * A failed response that [verifyResponse] lets pass goes to [errorHandler] and then ends in
     * an [HttpCodeException].
     */
    open suspend fun <T> call(
        method: Method,
        endpoint: String,
        query: Map<String, Any?>?,
        headers: Map<String, String>?,
        body: RequestBodyBuilder?,
        errorHandler: ((FluidJson) -> Unit)?,
        responseHandler: (FluidJson) -> T,
    ): T {
        val url = (baseUrl.resolve(endpoint) ?: throw IllegalArgumentException("Bad endpoint: $endpoint")).newBuilder()
        // addQueryParameter appends, so a name already in the endpoint's query ends up twice; a
        // value of 5 is sent as "5".
        query?.forEach { (name, value) -> if (value != null) url.addQueryParameter(name, value.toString()) }
        val builder = Request.Builder().url(url.build())
        headers?.forEach { (name, value) -> builder.addHeader(name, value) }
        // OkHttp rejects a POST with no body and a GET with one, so POST gets an empty body and
        // GET and DELETE none.
        val requestBody = body?.build() ?: if (method == Method.POST) ByteArray(0).toRequestBody() else null
        builder.method(method.name, requestBody)
        // Subclasses see the builder after method, URL, headers and body are set, e.g. to add auth
        // headers.
        val request = buildRequest(builder)

        val (response, json) = withContext(Dispatchers.IO) {
            // The body is read inside use, before the response is closed; afterwards only code,
            // message and headers are read.
            okHttpClient.newCall(request).execute().use { it to FluidJson.parse(it.body?.string().orEmpty()) }
        }
        // Runs before the success check, so it sees failed responses too and can throw its own
        // error first.
        verifyResponse(response, json)
        if (!response.isSuccessful) {
            // The handler may throw its own error; if it returns, the HttpCodeException follows.
            errorHandler?.invoke(json)
            throw HttpCodeException(response.code, response.message)
        }
        return responseHandler(json)
    }
}

suspend fun <T> ApiClient.get(
    path: String,
    query: Map<String, Any?>? = null,
    headers: Map<String, String>? = null,
    transform: (FluidJson) -> T,
): T = call(Method.GET, path, query, headers, null, null, transform)

suspend fun <T> ApiClient.post(
    path: String,
    query: Map<String, Any?>? = null,
    headers: Map<String, String>? = null,
    body: RequestBodyBuilder? = null,
    transform: (FluidJson) -> T,
): T = call(Method.POST, path, query, headers, body, null, transform)

suspend fun <T> ApiClient.delete(
    path: String,
    query: Map<String, Any?>? = null,
    headers: Map<String, String>? = null,
    transform: (FluidJson) -> T,
): T = call(Method.DELETE, path, query, headers, null, null, transform)
