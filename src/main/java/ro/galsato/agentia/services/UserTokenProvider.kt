/*
 * Keeps the user's auth token both in memory and in persisted storage, and renews it through the
 * token endpoint when it is close to expiry. On construction it loads any stored token. saveToken
 * and deleteToken keep the in-memory copy and the three stored keys in step.
 * checkAuthTokenValidity rechecks the token under a mutex, so concurrent callers that find it
 * stale cause a single refresh request.
 */
package ro.galsato.agentia.services

import java.io.IOException
import java.time.Instant
import java.time.temporal.ChronoUnit
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.zenvevik.apiclient.ApiClient
import net.zenvevik.apiclient.formBody
import net.zenvevik.apiclient.post
import okhttp3.OkHttpClient
import ro.galsato.agentia.BuildConfig
import ro.galsato.agentia.api.InvalidTokenException
import ro.galsato.agentia.api.endpoints.toToken
import ro.galsato.agentia.models.Token
import ro.galsato.agentia.storage.LongPrefKey
import ro.galsato.agentia.storage.StringPrefKey
import ro.galsato.agentia.storage.UserStorage
import ro.galsato.agentia.utils.orZero
import ro.galsato.agentia.utils.withInterceptor

private val KEY_AUTH_TOKEN = StringPrefKey("auth_token")

private val KEY_REFRESH_TOKEN = StringPrefKey("refresh_token")

private val KEY_VALID_UNTIL = LongPrefKey("valid_until")

@Singleton
class UserTokenProvider @Inject constructor(
    private val userStorage: UserStorage,
    private val deviceInfoProvider: DeviceInfoProvider,
    httpClient: OkHttpClient,
) {
    private val apiClient = ApiClient(BuildConfig.BASE_URL, httpClient)
    private val mutex = Mutex()

    // The setter is private, so only init, saveToken and deleteToken change this value.
    var token: Token? = null
        private set

    init {
        userStorage.get(KEY_AUTH_TOKEN)?.let {
            // The refresh token and expiry are expected to exist whenever the auth token does,
            // because saveToken writes all three together; if either is missing, the !! throws
            // during construction.
            val refreshToken = userStorage.get(KEY_REFRESH_TOKEN)!!
            val validUntil = userStorage.get(KEY_VALID_UNTIL)!!
            token = Token(it, refreshToken, validUntil)
        }
    }

    // A token that expires within the next two minutes counts as invalid
    private fun isTokenValid(): Boolean {
        // Example: with validUntil 1000 and now 870, 870 + 120 = 990 ≤ 1000, so the token is
        // valid; at now 881 the sum is 1001, so it is not.
        return if (Instant.now().plus(2, ChronoUnit.MINUTES).epochSecond <= token?.validUntil.orZero()) {
            true
        } else {
            false
        }
    }

    fun saveToken(token: Token) {
        this.token = token
        userStorage.run {
            set(KEY_AUTH_TOKEN, token.token)
            set(KEY_REFRESH_TOKEN, token.refreshToken)
            set(KEY_VALID_UNTIL, token.validUntil)
        }
    }

    fun deleteToken() {
        token = null
        userStorage.delete(KEY_AUTH_TOKEN, KEY_REFRESH_TOKEN, KEY_VALID_UNTIL)
    }

    suspend fun checkAuthTokenValidity() {
        if (!isTokenValid()) {
            mutex.withLock {
                // A caller that waited on the lock while another refreshed sees the new token here
                // and skips a second request; with no token at all, token!! throws.
                if (!isTokenValid()) {
                    saveToken(refreshAuthToken(refreshToken = token!!.refreshToken))
                }
            }
        }
    }

    private suspend fun refreshAuthToken(refreshToken: String) =
        withInterceptor(noInternetInterceptor + invalidTokenInterceptor) {
            try {
                // The "data" object of the JSON reply becomes the new Token, which
                // checkAuthTokenValidity then saves.
                apiClient.post(
                    path = "v1/user/token",
                    headers = deviceInfoProvider.headers,
                    body = formBody { value("refresh_token", refreshToken) },
                ) { json ->
                    json["data"].toToken()
                }
            } catch (ex: Exception) {
                // A network error (for the no-internet interceptor) and a cancellation pass as
                // they are; every other failure surfaces as InvalidTokenException.
                if (ex is IOException || ex is CancellationException) throw ex
                throw InvalidTokenException(ex.message ?: "Unknown token exception")
            }
        }
}
