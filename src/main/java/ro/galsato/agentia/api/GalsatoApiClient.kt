/*
 * Extends the shared ApiClient with this app's request and error rules. Before each request it
 * adds device headers and, unless the skip-auth marker header is present, a bearer token. Each
 * call runs inside the no-internet and invalid-token interceptors unless the caller opts out.
 * Failed JSON responses are turned into typed ApiException subclasses.
 */
package ro.galsato.agentia.api

import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.HttpCodeException
import net.zenvevik.apiclient.Method
import net.zenvevik.apiclient.RequestBodyBuilder
import net.zenvevik.json.FluidJson
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import ro.galsato.agentia.BuildConfig
import ro.galsato.agentia.models.Token
import ro.galsato.agentia.services.DeviceInfoProvider
import ro.galsato.agentia.services.UserTokenProvider
import ro.galsato.agentia.services.invalidTokenInterceptor
import ro.galsato.agentia.services.noInternetInterceptor
import ro.galsato.agentia.utils.orFalse
import ro.galsato.agentia.utils.withInterceptor

class GalsatoApiClient(
    private val userTokenProvider: UserTokenProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    okHttpClient: OkHttpClient,
) : ApiClient(BuildConfig.BASE_URL, okHttpClient) {
    private val token: Token?
        get() = userTokenProvider.token

    override fun verifyResponse(response: Response, json: FluidJson) {
        if (response.isSuccessful) return

        val type = json["type"].stringOrNull
        // An activation_required type takes priority over any status code.
        if (type == "activation_required") {
            throw AccountValidationRequiredException()
        }
        // An authorization type maps to InvalidTokenException only with status 401; other codes
        // fall through to the generic handling below.
        if (type == "authorization" && response.code == 401) {
            val message = json["description"].stringOrNull ?: "Unknown token exception"
            throw InvalidTokenException(message)
        }

        val errors = json["errors"]
        val error = json["error"]
        val message = json["message"]

        // A failed response with none of these keys returns here without throwing.
        if (errors.isNull && error.isNull && message.isNull) {
            return
        }

        // Non-null values of the errors object are joined with newlines, so
        // {"email":"bad","name":null} gives "bad". Otherwise error is used, then message, and if
        // neither is a string nothing is thrown.
        val errorList = errors.objOrNull?.values
            ?.filterNot { it.isNull }?.joinToString("\n") { it.string }
            ?: error.stringOrNull ?: message.stringOrNull ?: return

        val title = json["description"].stringOrNull
        // The HTTP status and reason are kept as the cause for callers that inspect it.
        val cause = HttpCodeException(response.code, response.message)
        throw GenericApiException(title, errorList, cause)
    }

    override suspend fun buildRequest(builder: Request.Builder): Request {
        // Device headers go on every request, including those that skip auth.
        deviceInfoProvider.headers.forEach { (name, value) ->
            builder.addHeader(name, value)
        }

        // The marker header is stripped so it never reaches the server.
        if (builder.build().header(SKIP_AUTH_TOKEN) != null) {
            builder.removeHeader(SKIP_AUTH_TOKEN)
            return super.buildRequest(builder)
        }

        // An Authorization header set by the caller is never replaced. The token is read through
        // the provider again after the validity check, so the header carries whatever token the
        // provider holds at that point.
        if (token != null && builder.build().headers[AUTH_HEADER] == null) {
            userTokenProvider.checkAuthTokenValidity()
            builder.addHeader(AUTH_HEADER, "Bearer ${token?.token}")
        }

        return super.buildRequest(builder)
    }

    @Suppress("DuplicatedCode")
    override suspend fun <T : Any?> call(
        method: Method,
        endpoint: String,
        query: Map<String, Any?>?,
        headers: Map<String, String>?,
        body: RequestBodyBuilder?,
        errorHandler: ((FluidJson) -> Unit)?,
        responseHandler: (FluidJson) -> T,
    ): T {
        // A header value of "true", in any case, bypasses the default interceptors, and the marker
        // is removed from the headers sent.
        return if (headers?.get(SKIP_DEFAULT_INTERCEPTORS)?.toBoolean().orFalse()) {
            val filterHeaders = headers?.filterKeys { it != SKIP_DEFAULT_INTERCEPTORS }
            super.call(method, endpoint, query, filterHeaders, body, errorHandler, responseHandler)
        } else {
            withInterceptor(
                (noInternetInterceptor + invalidTokenInterceptor)
            ) {
                super.call(method, endpoint, query, headers, body, errorHandler, responseHandler)
            }
        }
    }
}
