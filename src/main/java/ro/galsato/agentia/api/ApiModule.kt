/*
 * Supplies Dagger with a singleton HTTP stack: one OkHttpClient, and an ApiClient built on top of
 * it. Interceptors run in the order they are added, so the URL logger sees each request before
 * Chucker's inspector does. The ApiClient is a GalsatoApiClient, which adds device headers, bearer
 * tokens and error mapping over the shared client.
 */
package ro.galsato.agentia.api

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import net.zenvevik.apiclient.ApiClient
import okhttp3.OkHttpClient
import ro.galsato.agentia.services.DeviceInfoProvider
import ro.galsato.agentia.services.UrlLoggerInterceptor
import ro.galsato.agentia.services.UserTokenProvider

@Module
object ApiModule {

    @Provides
    @Singleton
    fun okHttpClient(@ApplicationContext context: Context): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(UrlLoggerInterceptor())
        .addInterceptor(
            ChuckerInterceptor.Builder(context).build()
        )
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .connectTimeout(90, TimeUnit.SECONDS)
        .build()

    /**
     * Callers depend only on ApiClient, while the Galsato subclass supplies the token, device and
     * error handling.
     */
    @Provides
    @Singleton
    fun apiClient(
        okHttpClient: OkHttpClient,
        deviceInfoProvider: DeviceInfoProvider,
        userTokenProvider: UserTokenProvider,
    ): ApiClient = GalsatoApiClient(userTokenProvider, deviceInfoProvider, okHttpClient)
}
