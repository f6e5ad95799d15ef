/*
 * Logs each HTTP request's method and URL to Crashlytics before sending it, then logs it again
 * with the response status code.
 */
package ro.galsato.agentia.services

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

import okhttp3.Interceptor
import okhttp3.Response

class UrlLoggerInterceptor : Interceptor {
    /**
     * This is resolved lazily on the first intercept, so building the interceptor doesn't touch
     * Firebase.
     */
    private val firebaseCrashlytics by lazy { Firebase.crashlytics }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        firebaseCrashlytics.log("${request.method} ${request.url}")

        // If proceed throws, only the first log line is written, and the exception propagates.
        val response = chain.proceed(request)
        firebaseCrashlytics.log("${request.method} ${request.url} - Status Code: ${response.code}")
        return response
    }
}
